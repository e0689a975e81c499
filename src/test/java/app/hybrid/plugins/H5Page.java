package app.hybrid.plugins;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.bridge2.JsBridge;
import app.service.ServiceLocator;
import standin.server.StandInServer;

/** Tests' page: the H5 screen on a white-listed url; a call goes in as the web view's comjs gets it. */
public class H5Page {
    public final EnNiuWebViewActivity activity;
    public final WebView view;

    /** Call from @BeforeClass, before the Application starts. */
    @SuppressWarnings("unchecked")
    public static void startServer() {
        List<String> whiteList = (List<String>) StandInServer.start().state.get("caltaria.whitelist");
        if (!whiteList.contains("pages.example")) {
            whiteList.add("pages.example");
        }
    }

    public H5Page() throws Exception {
        ServiceLocator.setWhiteListChecker(CaltaRiaWhiteListUtil::isAllowed);
        CaltaRiaWhiteListUtil.fetchWhiteList();
        for (int i = 0; i < 400 && CaltaRiaWhiteListUtil.whiteListConfig.getWhiteList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnNiuWebViewActivity.class)
                .putExtra("hybrid_url", "https://www.pages.example/bill.html");
        activity = Robolectric.buildActivity(EnNiuWebViewActivity.class, intent).setup().get();
        view = (WebView) activity.controller.getWebView().getView();
    }

    /** The page calls method with args; returns the last script the web view was given. */
    public String call(String method, String args) {
        String json = "{\"Method\":\"" + method + "\",\"CallbackId\":\"7\",\"Args\":" + org.json.JSONObject.quote(args) + "}";
        ((JsBridge) Shadows.shadowOf(view).getJavascriptInterface("comjs")).notify("pg://" + Uri.encode(json));
        return answer();
    }

    public String answer() {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(view).getLastEvaluatedJavascript();
    }
}
