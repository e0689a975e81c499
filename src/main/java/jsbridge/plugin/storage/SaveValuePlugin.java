/*
 * Handles the u51SaveValue bridge call. It parses key, value, encrypt flag and userMode from the
 * JSON message and writes the value to encrypted storage only, replying with a status or an error
 * code.
 */
package jsbridge.plugin.storage;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.EncryptedStorageUtil;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51SaveValue", version = 2)
public class SaveValuePlugin extends JsPlugin2
{
    @Override
    public String getPluginName() {
        return "u51SaveValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) { }

    @Override
    public boolean handle(String msg)
    {
        String key = "";
        String value;

        boolean encrypt;
        int userMode;

        try
        {
            JSONObject jsonObject = new JSONObject(msg);
            key = JsonUtil.getString(jsonObject, "key", "");
            // The defaults passed are an empty string for value, false for encrypt and 1 for
            // userMode.
            value = JsonUtil.getString(jsonObject, "value", "");
            encrypt = JsonUtil.getBoolean(jsonObject, "encrypt", false);
            userMode = JsonUtil.getInt(jsonObject, "userMode", 1);
        }
        catch (JSONException e)
        {
            // Code 1 marks bad input (malformed JSON here, or an empty key below); code 2 marks a
            // storage failure.
            callback.respond(JsResponses.buildResponse(1, "JSON\u683c\u5f0f\u6709\u8bef"));
            return false;
        }

        if (TextUtils.isEmpty(key))
        {
            callback.respond(JsResponses.buildResponse(1, "\u53c2\u6570key\u4e0d\u80fd\u4e3a\u7a7a"));
            return false;
        }

        try {
            // Nothing goes to the hybrid cache, so u51GetValue later finds this entry in encrypted
            // storage under the same userMode, or under mode 0 through its fallback.
            EncryptedStorageUtil.putEncryptedStorage(host.getActivity(), key, value, encrypt, userMode);
        } catch (Exception e) {
            callback.respond(JsResponses.buildResponse(2, "value\u52a0\u5bc6\u5f02\u5e38"));
            return false;
        }

        // Success sends only a true status, not the stored value.
        callback.respondStatus(true);
        return true;
    }
}
