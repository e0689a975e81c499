/*
 * Shows a web page inside a Weex page. initComponentHostView builds the WebView with JavaScript
 * on. setSrc loads the src prop once the host view exists, and setAction maps an action name to a
 * WebView call.
 */
package com.u51.android.weexlib.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * wec-web: a web page inside a Weex page (prop src). The wem-webview module drives it through
 * setAction: reload, goBack, goForward, and postMessage, which dispatches a "message" event
 * with the data to the web page.
 */
public class WecWeb extends WXComponent<WebView> {

    public WecWeb(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WebView initComponentHostView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String url) {
        // An empty url, or a host view not yet created, leaves the page unchanged.
        if (getHostView() != null && !TextUtils.isEmpty(url)) {
            getHostView().loadUrl(url);
        }
    }

    public void setAction(String action, Object data) {
        WebView webView = getHostView();
        // Before the host view exists, every action is dropped.
        if (webView == null) {
            return;
        }
        if ("reload".equals(action)) {
            webView.reload();
        } else if ("goBack".equals(action)) {
            webView.goBack();
        } else if ("goForward".equals(action)) {
            webView.goForward();
        } else if ("postMessage".equals(action)) {
            // data becomes a JSON literal inside the script, e.g. "hi" gives {data: "hi", origin:
            // '*'} and null gives data: null. Unknown action names do nothing.
            webView.evaluateJavascript("window.dispatchEvent(new MessageEvent('message', {data: "
                    + new Gson().toJson(data) + ", origin: '*'}));", null);
        }
    }
}
