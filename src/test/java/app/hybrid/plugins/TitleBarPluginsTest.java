package app.hybrid.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.bridge.plugin.PluginManager;
import app.bridge2.JsBridge;
import app.service.ServiceLocator;
import standin.server.StandInServer;

/** Pages call the plugins of this package through the H5 screen's comjs and get PGCallback answers. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarPluginsTest {

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        ((List<String>) StandInServer.start().state.get("caltaria.whitelist")).add("pages.example");
    }

    @Before
    public void registerPlugins() throws Exception {
        PluginManager.aspectOf().transformFromStringToIntent();
        ServiceLocator.setWhiteListChecker(CaltaRiaWhiteListUtil::isAllowed);
        CaltaRiaWhiteListUtil.fetchWhiteList();
        for (int i = 0; i < 100 && CaltaRiaWhiteListUtil.whiteListConfig.getWhiteList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private EnNiuWebViewActivity activity;

    private String call(String method, String args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnNiuWebViewActivity.class)
                .putExtra("hybrid_url", "https://www.pages.example/bill.html");
        activity = Robolectric.buildActivity(EnNiuWebViewActivity.class, intent).setup().get();
        WebView page = (WebView) activity.controller.getWebView().getView();
        String json = "{\"Method\":\"" + method + "\",\"CallbackId\":\"7\",\"Args\":" + org.json.JSONObject.quote(args) + "}";
        ((JsBridge) Shadows.shadowOf(page).getJavascriptInterface("comjs")).notify("pg://" + Uri.encode(json));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void setNavigationBarTitleRetitlesTheBar() {
        String script = call("setNavigationBarTitle", "{\"title\":\"账单\"}");
        assertTrue(script, script.contains("PGCallback(\"7\",\"{\\\"code\\\":0"));
        assertEquals("账单", activity.controller.naviBar.getTitle().getText().toString());
    }

    @Test
    public void canOpenAppAnswersFalseForAnAbsentApp() {
        String script = call("u51CanOpenApp", "{\"appName\":\"wechat\"}");
        assertTrue(script, script.contains("\\\"Result\\\":false"));
    }
}
