/*
 * Bridge plugin that forwards a page's prevent flag for close presses to the host's native handler
 * and answers 0 on success or 1 on failure.
 */
package close;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * Lets the page take over presses of the close button: passes {prevent} to the host as message_hybrid_prevent_on_close_press.
 */
@JsPlugin(name = "u51PreventOnClosePress", version = 1)
public class PreventOnClosePressPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51PreventOnClosePress";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            // A missing or non-boolean prevent is sent as false; malformed JSON throws into the
            // failed path.
            host.invokeNative("message_hybrid_prevent_on_close_press", new JSONObject(params).optBoolean("prevent"));
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        // Handled either way; failure shows only in the response code.
        return true;
    }

}
