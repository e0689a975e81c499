/*
 * Handles a bridge call that dials a phone number: handle parses the JSON params, reads "number",
 * passes it with the host activity to CommonMethod.call and reports true or false through the
 * callback.
 */
package app.hybrid.plugins;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话
 */
@JsPlugin(name = "callphone", version = 1)
public class CallPhonePlugin extends JsPlugin2 {

    /**
     * Public and kept on the instance; handle overwrites it on each call before the empty check,
     * so it holds the last number read, even an empty one.
     */
    public String phoneNumber = "";

    @Override
    public String getPluginName() {
        return "callphone";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            // getString throws JSONException when "number" is absent, so a missing key ends in the
            // catch and reports false, while an empty value is rejected by the check below.
            phoneNumber = jsonObject.getString("number");
            if (TextUtils.isEmpty(phoneNumber)) {
                callback.sendResult(false);
                return true;
            }
            CommonMethod.call(host.getActivity(), phoneNumber);
            callback.sendResult(true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(false);
        }
        // Reached only after a parse failure; handle returns true on every path, so the call
        // counts as handled even when the result sent was false.
        return true;
    }

}
