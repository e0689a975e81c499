/*
 * Robolectric tests for the DingTalk share plugin. Each test attaches the plugin to a web view
 * inside a bare activity through a minimal JsHost, then calls execute2 with JSON input and a
 * JsCallback. The test reads the page's answer as the last JavaScript the shadow WebView
 * evaluated. DingTalk's reply comes from starting ShareSdkDDShareActivity with an "_dd_errcode"
 * extra, so control runs from the plugin through the SDK's static lastReq to the reply activity
 * and back to the page. ShareManager.sentinel is static state that decides whether a reply still
 * reaches the request that was sent.
 */
package app.hybrid.plugins2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.sharesdk.dingding.ShareSdkDDShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bridge2.JsCallback;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;

@RunWith(RobolectricTestRunner.class)
public class ShareToDingTalkPluginTest {
    private Activity page;
    private EnNiuWebView webView;
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh plugin even
     * though the field is final.
     */
    private final ShareToDingTalkPlugin plugin = new ShareToDingTalkPlugin();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new EnNiuWebView(page);
        page.setContentView(webView);
        // The host gives the plugin only the activity, a fixed id and the type "H5"; every other
        // host call does nothing, so any started activity or native command has no effect here.
        plugin.attach(new JsHost() {
            public Activity getActivity() { return page; }
            public String getId() { return "H5|test"; }
            public String getType() { return "H5"; }
            public Object invokeNative(String command, Object param) { return null; }
            public boolean isNative() { return false; }
            public void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode) { }
            public void addPlugin(JsPlugin2 plugin) { }
        }, webView);
    }

    /**
     * Idles the main looper first so a posted answer is evaluated; returns null when the page got
     * no JavaScript, which the last test relies on.
     */
    private String lastAnswer() {
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    /**
     * Registers a package under the SDK's DingTalk package name, so the plugin's installed check
     * passes.
     */
    private void installDingTalk() {
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = IDDShareApi.PACKAGE;
        shadowOf(page.getPackageManager()).installPackage(dingTalk);
    }

    @Test
    public void textGoesToDingTalkAndItsReplyAnswersThePage() {
        installDingTalk();
        assertTrue(plugin.execute2("{\"title\":\"T\",\"content\":\"C\"}", new JsCallback(webView, "7")));
        // lastReq is a static field on the SDK interface holding the most recent request, which
        // lets the test inspect what was sent.
        DDTextMessage sent = (DDTextMessage) ((SendMessageToDD.Req) IDDShareApi.lastReq).mMediaMessage.mMediaObject;
        assertTrue(sent.mText.contains("T") && sent.mText.contains("C"));
        // A reply with errcode -2 must reach the page as code -3.
        Robolectric.buildActivity(ShareSdkDDShareActivity.class, new Intent().putExtra("_dd_errcode", -2)).setup();
        // The answer JSON sits inside a JavaScript string literal, so its quotes show up
        // backslash-escaped.
        assertTrue(lastAnswer(), lastAnswer().contains("\\\"code\\\":-3"));
    }

    @Test
    public void notInstalledAnswersMinusOne() {
        // DingTalk is never installed in this test, so the page must get code -1.
        plugin.execute2("{\"title\":\"T\"}", new JsCallback(webView, "8"));
        assertTrue(lastAnswer(), lastAnswer().contains("\\\"code\\\":-1"));
    }

    @Test
    public void anEarlierRequestStaysSilentOnceAnotherOneStamps() {
        installDingTalk();
        plugin.execute2("{\"title\":\"T\"}", new JsCallback(webView, "9"));
        // Writes 1L into the static sentinel after the request was sent, so the later reply, even
        // a success, must evaluate no JavaScript.
        app.share.ShareManager.sentinel = 1L;
        Robolectric.buildActivity(ShareSdkDDShareActivity.class, new Intent().putExtra("_dd_errcode", 0)).setup();
        assertEquals(null, lastAnswer());
    }
}
