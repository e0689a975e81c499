/*
 * Bridge plugin that forwards a page's close-button mode string to the host's native handler and
 * answers 0 on success or 1 on failure.
 */
package close;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * Sets what the title bar's close button does: passes {mode} to the host as message_hybrid_set_close_mode.
 */
@JsPlugin(name = "u51SetCloseMode", version = 1)
public class SetCloseModePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetCloseMode";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            // The mode is not checked here: a missing one becomes optString's empty string and
            // still succeeds, and only malformed JSON fails.
            host.invokeNative("message_hybrid_set_close_mode", new JSONObject(params).optString("mode"));
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }

}
