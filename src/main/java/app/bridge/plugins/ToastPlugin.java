/*
 * Handles the "toast" bridge call: reads ToastMode and ToastMessage from the JSON params, shows a
 * toast on the host activity, then answers with code 0 and "success". Keys are case-sensitive, so
 * a lowercase "toastmode" is ignored and the mode stays 0.
 */
package app.bridge.plugins;

import android.util.Log;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;
import com.u51.android.jsbridgeweb.util.GetCommonParamsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "toast", version = 1)
public class ToastPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "toast";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);

            int toastMode = 0;
            if (jsonObject.has("ToastMode")) {
                toastMode = jsonObject.getInt("ToastMode");
            }

            String toastMessage = "";
            if (jsonObject.has("ToastMessage")) {
                toastMessage = jsonObject.getString("ToastMessage");
            }

            // mode 0 is a plain toast; any other mode is a styled toast, flagged when the mode is 2
            if (toastMode == 0) {
                GetCommonParamsPlugin.showToast(host.getActivity(), toastMessage);
            } else {
                // For example mode 1 or 5 gives a styled toast with the flag false, while mode 2
                // passes true.
                GetCommonParamsPlugin.showStyledToast(host.getActivity(), toastMode == 2, toastMessage);
            }

            String response = JsResponses.buildResponse(0, "success");
            callback.respond(response);

        } catch (JSONException e) {
            Log.e("Toast", Log.getStackTraceString(e));
        }
        return true;
    }
}
