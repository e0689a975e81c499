/*
 * JavaScript bridge plugin that records which event names a page's host wants to receive. handle
 * reads "name" from the JSON parameters and adds it to the shared EventListenerRegistry under the
 * host's id, then replies with code 0 and "success". clearPending drops every name recorded under
 * that host id.
 */
package app.jsbridge2;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51AddEventBusListener")
public class AddEventListenerPlugin extends JsPlugin2 {
    @Override
    public void init2(JsHost host, JsWebView webView) {

    }


    @Override
    public void clearPending() {
        super.clearPending();
        // The host may still be null here, and a null id would only clear a null key.
        if (host != null) {
            EventListenerRegistry.getInstance().removeAllListeners(host.getId());
        }
    }

    @Override
    public String getPluginName() {
        return "u51AddEventBusListener";
    }

    @Override
    public boolean handle(String jsonParams) {

        // Any parse or registry failure is only logged, so the page gets no reply in that case,
        // yet true is still returned.
        try {
            JSONObject param = new JSONObject(jsonParams);
            String eventType = param.optString("name");
            EventListenerRegistry.getInstance().addListener(host.getId(), eventType);
            callback.send(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            Log.e("U51AddEventBusListener", "onExecute: " + Log.getStackTraceString(e));
        }
        return true;
    }
}
