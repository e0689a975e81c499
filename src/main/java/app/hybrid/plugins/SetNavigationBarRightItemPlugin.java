/*
 * Deprecated plugin that works in two directions. handle forwards the request JSON to the native
 * host to set a navigation bar right item and answers success. handleCall receives the native
 * click message and calls the page's u51OnRightBarButtonItemClicked with an empty argument.
 */
package app.hybrid.plugins;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@Deprecated
@JsPlugin(name = "setNavigationBarRightItem", version = 1)
public class SetNavigationBarRightItemPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "setNavigationBarRightItem";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_set_navigationbar_right_item", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

    @Override
    public Object handleCall(String action, Object data) {

        // A null or empty action returns null without reaching the base class.
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        if (action.equals("message_hybrid_click_navibar_right_item")) {
            callback.callbackWithResult("u51OnRightBarButtonItemClicked", "");
            // Returning true marks the click message as handled; any other action goes to the base
            // class.
            return true;
        }

        return super.handleCall(action, data);

    }

}
