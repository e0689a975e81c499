package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page's call through the "comjs" interface, answered by the PGCallback script; pages outside the
 * white list fetched from the server are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    EnNiuWebView webView;
    WebView systemView;

    @BeforeClass
    public static void startServer() {
        H5Pages.allow();
    }

    @Before
    public void setUp() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new EnNiuWebView(activity);
        activity.setContentView(webView);
        webView.attach(new JsHost() {
            public Activity getActivity() { return activity; }
            public String getId() { return "H5|test"; }
            public String getType() { return "H5"; }
            public Object invokeNative(String command, Object param) { return null; }
            public boolean isNative() { return false; }
            public void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode) { }
            public void addPlugin(JsPlugin2 plugin) { }
        }, false);
        systemView = (WebView) webView.getView();
        // The app fetched the white list when the activity came to the foreground.
        H5Pages.awaitWhiteList();
    }

    private String call(String url, String method, String args) throws Exception {
        webView.loadUrl(url);
        String json = "{\"Method\":\"" + method + "\",\"CallbackId\":\"7\",\"Args\":" + org.json.JSONObject.quote(args) + "}";
        JsBridge comjs = (JsBridge) Shadows.shadowOf(systemView).getJavascriptInterface("comjs");
        comjs.notify("pg://" + Uri.encode(json));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(systemView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallIsAnsweredByPGCallback() throws Exception {
        String script = call("https://www.pages.example/a.html", "u51AddEventBusListener", "{\"name\":\"paid\"}");
        assertTrue(script, script.contains("PGCallback(\"7\",\"{\\\"code\\\":0,\\\"msg\\\":\\\"success\\\""));
        assertTrue(app.jsbridge2.EventListenerRegistry.getInstance().hasListener("H5|test", "paid"));
    }

    @Test
    public void unknownMethodGetsMethodNotFound() throws Exception {
        String script = call("https://pages.example/a.html", "noSuchMethod", "{}");
        assertEquals("javascript:typeof PGCallback !== 'undefined' && PGCallback(\"7\",\"{\\\"code\\\":-99999,\\\"message\\\":\\\"METHOD_NOT_FOUND\\\",\\\"msg\\\":\\\"METHOD_NOT_FOUND\\\"}\")", script);
    }

    @Test
    public void pageOutsideTheWhiteListIsRefused() throws Exception {
        String script = call("https://pages.example.evil/a.html", "u51AddEventBusListener", "{\"name\":\"paid\"}");
        assertTrue(script, script.contains("-99999"));
    }
}
