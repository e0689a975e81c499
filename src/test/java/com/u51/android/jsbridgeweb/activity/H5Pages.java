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
import standin.server.StandInServer;

/**
 * For tests: H5 screens on pages of pages.example, and a page's call through comjs as the web view
 * delivers it. The app's own wiring stays: Hybrid.init installs the white-list checker and the app
 * fetches the list when it comes to the foreground; a test only has the stand-in server list the domain.
 */
public final class H5Pages {

    /**
     * The stand-in server's white list holds pages.example. Call it from @BeforeClass (it starts the server before the
     * Application) when a test opens other screens before its first page: the app fetches the list as it comes to the foreground.
     */
    @SuppressWarnings("unchecked")
    public static StandInServer allow() {
        StandInServer server = StandInServer.start();
        List<String> list = (List<String>) server.state.get("caltaria.whitelist");
        if (!list.contains("pages.example")) list.add("pages.example");
        return server;
    }

    /** The H5 screen on https://pages.example/a.html. */
    public static EnNiuWebViewActivity open() throws InterruptedException {
        return open(EnNiuWebViewActivity.class, "https://pages.example/a.html");
    }

    /** The screen on url, once the white list the app fetched holds pages.example. */
    public static <T extends ElneTixViewActivity> T open(Class<T> screen, String url) throws InterruptedException {
        allow();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("hybrid_url", url);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        awaitWhiteList();
        return activity;
    }

    /** Waits (up to 20 s) until the white list the app fetched holds pages.example. */
    public static void awaitWhiteList() throws InterruptedException {
        for (int i = 0; i < 800 && !CaltaRiaWhiteListUtil.whiteListConfig.getWhiteList().contains("pages.example"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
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

    /** Waits (up to 20 s) until the page's last script is the answer to its call; returns that script. */
    public static String answer(ElneTixViewActivity activity) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2000 && !String.valueOf(Shadows.shadowOf(view(activity)).getLastEvaluatedJavascript()).contains("PGCallback(\"7\""); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return Shadows.shadowOf(view(activity)).getLastEvaluatedJavascript();
    }

    /** A new page on https://pages.example/a.html calls method with args; answers its PGCallback script. */
    public static String call(String method, String args) throws InterruptedException {
        EnNiuWebViewActivity page = open();
        call(page, method, args);
        return answer(page);
    }
}
