/*
 * Passes the raw request JSON unchanged to the native host to remove navigation bar right items.
 * It then reports code 0 "success" without checking what the host did. RemoveItemsParams describes
 * the request's "ids" list.
 */
package app.hybrid.plugins;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import java.util.ArrayList;

@JsPlugin(name = "u51RemoveNavigationBarRightItems", version = 1)
public class RemoveNavigationBarRightItemsPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51RemoveNavigationBarRightItems";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_remove_navigationbar_right_items", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

    /**
     * Shape of the request, with Gson mapping the "ids" key to a list of item id strings.
     */
    public class RemoveItemsParams {

        @SerializedName("ids")
        private ArrayList<String> ids;

        public ArrayList<String> getIds() {
            return ids;
        }

    }

}
