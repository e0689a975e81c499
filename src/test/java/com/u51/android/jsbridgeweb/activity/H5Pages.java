package com.u51.android.jsbridgeweb.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.bridge2.JsBridge;
import app.jsbridge.WhiteListChecker;
import app.service.ServiceLocator;
import standin.server.StandInServer;

/** For tests: H5 screens on white-listed pages of pages.example, and a page's call through comjs. */
public final class H5Pages {

    /** The stand-in server lists pages.example; the app's checker (as Hybrid.init installs it) holds the fetched list. */
    @SuppressWarnings("unchecked")
    public static void allow() throws InterruptedException {
        List<String> list = (List<String>) StandInServer.start().state.get("caltaria.whitelist");
        if (!list.contains("pages.example")) list.add("pages.example");
        ServiceLocator.setWhiteListChecker(new WhiteListChecker());
        if (!CaltaRiaWhiteListUtil.isAllowed("https://pages.example/a.html", "toast")) CaltaRiaWhiteListUtil.fetchWhiteList();
        for (int i = 0; i < 800 && !CaltaRiaWhiteListUtil.isAllowed("https://pages.example/a.html", "toast"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T extends ElneTixViewActivity> T open(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("hybrid_url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static WebView view(ElneTixViewActivity activity) {
        return (WebView) activity.controller.getWebView().getView();
    }

    /** Waits until a monitoring record holding marker is in the queue (IxvaTo's database) or uploaded. */
    @SuppressWarnings("unchecked")
    public static boolean monitored(String marker) throws InterruptedException {
        List<String> uploaded = (List<String>) StandInServer.start().state.get("ixvato.records");
        for (int i = 0; i < 800; i++) {
            try (android.database.Cursor c = app.ixvato.IxvaToUploader.getDatabase().getOpenHelper().getReadableDatabase()
                    .query("SELECT COUNT(*) FROM MonitoringWrapper WHERE monitoring LIKE ?", new Object[]{"%" + marker + "%"})) {
                if (c.moveToFirst() && c.getInt(0) > 0 || uploaded.stream().anyMatch(r -> r.contains(marker))) return true;
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }

    /** The screen gets an activity result; answers the script the page was then given (before the resume event). */
    public static String result(ElneTixViewActivity activity, int requestCode, int resultCode, Intent data) {
        activity.onActivityResult(requestCode, resultCode, data);
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(view(activity)).getLastEvaluatedJavascript();
    }

    /** The page calls method with args; answers the last script the page was given. */
    public static String call(ElneTixViewActivity activity, String method, String args) {
        String json = "{\"Method\":\"" + method + "\",\"CallbackId\":\"7\",\"Args\":" + org.json.JSONObject.quote(args) + "}";
        ((JsBridge) Shadows.shadowOf(view(activity)).getJavascriptInterface("comjs")).notify("pg://" + Uri.encode(json));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(view(activity)).getLastEvaluatedJavascript();
    }
}
