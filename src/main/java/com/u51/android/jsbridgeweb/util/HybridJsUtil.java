/*
 * Runs JavaScript in a web view and opens web pages for the bridge. evaluateJs is the single
 * execution point and logs each result. notifyBeeEvent wraps an event name and parameters into a
 * guarded call to the page's beeNotify function, and the four static strings hold event names.
 * openEnNiuWebView decorates a URL with CommParamsUtil parameters before starting the web view
 * activity.
 */
package com.u51.android.jsbridgeweb.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;

public class HybridJsUtil {

    public static String pageResumeEvent = "U51PageResumeEvent";

    public static String pageTerminateEvent = "U51PageWillTerminateEvent";

    public static String pageDisappearEvent = "U51PageWillDisappearEvent";

    public static String javaScriptDownloadEvent = "U51JavaScriptDownloadEvent";

    public static void evaluateJs(WebView webView, String js) {
        // An empty script or a null web view is ignored silently.
        if (TextUtils.isEmpty(js) || webView == null) {
            return;
        }

        webView.evaluateJavascript(js, new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                // The callback only logs; a null result is logged as NULL.
                String result = s == null ? "NULL" : s;

                LogUtils.a("Hybrid_injectJs", "evaluateJavascript result : " + result);
            }
        });
    }

    /**
     * 通过 window.ENBridge.beeNotify 通知 js 事件
     *
     * @param webView  WebView
     * @param event    事件名
     * @param jsParams 事件参数
     */
    public static void notifyBeeEvent(WebView webView, String event, String jsParams) {
        if (!TextUtils.isEmpty(event) && webView != null) {
            // The typeof guards make the call a no-op when the bridge object or its method is
            // absent. event goes inside double quotes, so it must not contain one. jsParams is
            // inserted raw into JSON.stringify, so it must be a JS expression: params {a:1} for
            // event X give beeNotify("X", JSON.stringify({a:1})).
            String js = "javascript:typeof window.ENBridge !== 'undefined' && typeof window.ENBridge.beeNotify !== 'undefined' && window.ENBridge.beeNotify(\"" + event + "\", JSON.stringify(" + jsParams + "));";
            evaluateJs(webView, js);
        }
    }

    /**
     * 打开H5页面
     *
     * @param activity  Activity
     * @param title     标题
     * @param url       URL
     * @param isParams  是否添加公共参数
     * @param isUserInfo 是否添加userinfo
     */
    public static void openEnNiuWebView(Activity activity, String title, String url, boolean isParams, boolean isUserInfo) {

        // Common parameters and user parameters are applied independently, so either flag works
        // alone. When both are set, the user parameters are appended to the already decorated URL.
        if (isParams) {
            url = CommParamsUtil.appendCommonParams(url);//添加公共参数
        }

        if (isUserInfo) {//添加userInfo
            url = CommParamsUtil.appendUserInfoParams(url);
        }

        Intent intent = new Intent();
        intent.setClass(activity, EnNiuWebViewActivity.class);
        intent.putExtra("hybrid_title", title);
        intent.putExtra("hybrid_url", url);
        activity.startActivity(intent);
    }
}
