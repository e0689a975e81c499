/*
 * Plugin that stops a page's host from receiving an event name. It removes the requested "name"
 * from the ids stored under the host's id in EventListenerRegistry and replies with code 0 and
 * "success". Failures are only logged.
 */
package app.jsbridge2;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51RemoveEventBusListener")
public class RemoveEventListenerPlugin extends JsPlugin2 {
    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public String getPluginName() {
        return "u51RemoveEventBusListener";
    }

    @Override
    public boolean handle(String jsonParams) {

        try {
            JSONObject param = new JSONObject(jsonParams);
            // A missing or empty "name" becomes "", which removeListener treats as removing every
            // name for this host.
            String eventType = param.optString("name");
            EventListenerRegistry.getInstance().removeListener(host.getId(), eventType);
            callback.send(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            Log.e(pluginName, "onExecute: " + Log.getStackTraceString(e));
        }
        return true;
    }
}
