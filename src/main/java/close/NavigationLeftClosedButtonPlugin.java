/*
 * Bridge plugin that relays a page's show flag for the left close button to the host's native
 * handler and answers the page with code 0 on success or 1 on failure.
 */
package close;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * Shows or hides the close button left on the title bar: passes {show} to the host as message_hybrid_set_navigation_left_closed_button.
 */
@JsPlugin(name = "u51SetNavigationLeftClosedButton", version = 1)
public class NavigationLeftClosedButtonPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationLeftClosedButton";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            // A missing or non-boolean show counts as true; unparsable params throw and take the
            // failed path.
            host.invokeNative("message_hybrid_set_navigation_left_closed_button", new JSONObject(params).optBoolean("show", true));
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        // Returns true on both paths, so a failure is still reported as handled.
        return true;
    }

}
