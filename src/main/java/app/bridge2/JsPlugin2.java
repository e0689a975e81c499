/*
 * Base class for bridge plugins. attach stores the host and web view and then calls init2; each
 * request goes through execute2, which runs prepare, stores the request's JsCallback and returns
 * what handle returns. The lifecycle hooks, queryBoolean, interceptUrl and handleCall do nothing
 * by default.
 */
package app.bridge2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

@JsPlugin(name = "", version = 1)
public abstract class JsPlugin2 {

    /**
     * Replaced on every execute2, so a reused instance that replies late answers through the
     * latest request's callback.
     */
    public JsCallback callback;

    public JsHost host;

    public String pluginName = "EnNiuJsPlugin";

    public JsWebView webView;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void attach(JsHost host, JsWebView webView) {
        this.host = host;
        this.webView = webView;
        this.init2(host,webView);
    }

    public abstract void init2(JsHost host, JsWebView webView);

    public void prepare() {

    }

    public boolean execute2(String args, JsCallback callback) {
        prepare();
        this.callback = callback;
        return handle(args);
    }

    public abstract String getPluginName();

    public abstract boolean handle(String args);

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops every runnable and message still queued on this plugin's mainHandler.
     */
    public void clearPending() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public Boolean queryBoolean(String command) {
        return null;
    }

    public boolean interceptUrl(String url) {
        return false;
    }

    public Object handleCall(String command, Object argument) {
        return null;
    }

}
