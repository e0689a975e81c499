/*
 * Forwards a reload request to the native host with no payload and reports true to the page at
 * once, without waiting for the reload.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@JsPlugin(name = "reloadMainView", version = 1)
public class ReloadMainViewPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "reloadMainView";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_reload_mainview", null);
        callback.respondResult(true);
        return true;
    }
}
