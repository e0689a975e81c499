package app.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * Test support: a page of a white-listed host, in the H5 screen, calls a bridge method through
 * "comjs", as the WebView delivers it, checked by the white-list checker the start set; returns
 * the PGCallback script the page is given.
 */
public final class PageCall {
    /**
     * Replaced on every call; callers read it after call returns to check the screen's state.
     */
    public static EnNiuWebViewActivity activity;

    @SuppressWarnings("unchecked")
    public static String call(String method, String args) throws InterruptedException {
        // Adds the domain only when it is absent, so repeated calls in one run leave a single
        // entry.
        List<String> domains = (List<String>) StandInServer.start().state.get("caltaria.whitelist");
        if (!domains.contains("pages.example")) {
            domains.add("pages.example");
        }
        for (int i = 0; i < 200 && !CaltaRiaWhiteListUtil.whiteListConfig.getWhiteList().contains("pages.example"); i++) {
            // Refetches on every 40th poll, about every two seconds, in case an earlier fetch ran
            // before the domain was added. The whole wait lasts at most 200 polls at 50 ms, which
            // is ten seconds.
            if (i % 40 == 0) {
                CaltaRiaWhiteListUtil.fetchWhiteList();
            }
            Thread.sleep(50);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnNiuWebViewActivity.class)
                .putExtra("hybrid_url", "https://www.pages.example/a.html");
        activity = Robolectric.buildActivity(EnNiuWebViewActivity.class, intent).setup().get();
        WebView page = (WebView) activity.controller.getWebView().getView();
        String json = "{\"Method\":\"" + method + "\",\"CallbackId\":\"7\",\"Args\":" + org.json.JSONObject.quote(args) + "}";
        ((JsBridge) Shadows.shadowOf(page).getJavascriptInterface("comjs")).notify("pg://" + Uri.encode(json));
        // Loops until the script for callback 7 arrives or the deadline passes; String.valueOf
        // turns a null script into "null" so contains does not throw before anything is evaluated.
        for (long end = System.currentTimeMillis() + 10_000;
             !String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("PGCallback(\"7\"")
                     && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        return Shadows.shadowOf(page).getLastEvaluatedJavascript();
    }
}
