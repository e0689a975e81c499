/*
 * Deprecated bridge call that passes the raw request JSON to the native host to remove a
 * navigation bar right item, then answers code 0 "success". The host does any parsing; this plugin
 * checks nothing in the request.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@Deprecated
@JsPlugin(name = "u51RemoveNavigationBarRightItem", version = 1)
public class RemoveNavigationBarRightItemPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51RemoveNavigationBarRightItem";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_remove_navigationbar_right_item", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
