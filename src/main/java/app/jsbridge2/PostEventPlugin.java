/*
 * Plugin that lets a page post an event. handle reads "name" and "data", stamps the origin with
 * the host's type and the web view's current URL, and dispatches through EventListenerRegistry
 * onto the EventBus. It then replies with code 0 and "success". Failures are only logged, and true
 * is still returned.
 */
package app.jsbridge2;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51PostEventBusMessage")
public class PostEventPlugin extends JsPlugin2 {

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }


    @Override
    public String getPluginName() {
        return "u51PostEventBusMessage";
    }

    @Override
    public boolean handle(String jsonParams) {

        try {
            JSONObject param = new JSONObject(jsonParams);
            String eventType = param.optString("name");
            // optString yields "" when "data" is absent, and the JSON text when it is an object,
            // so the payload is always a string.
            String data = param.optString("data");
            String type = this.host.getType();
            EventListenerRegistry.getInstance().dispatch(eventType, data, type, webView.getUrl());
            callback.send(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            Log.e(pluginName, "onExecute: " + Log.getStackTraceString(e));
        }
        return true;
    }
}
