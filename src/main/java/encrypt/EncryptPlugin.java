/*
 * A JS bridge plugin that reads a JSON string with a type and a content, encrypts the content with
 * SecurityUtil and answers through the inherited callback.
 */
package encrypt;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.security.SecurityUtil;
import com.u51.android.security.securitytype.EncryptType;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * 加密: {type (an EncryptType name), content} → Result = SecurityUtil.encrypt(type, content).
 */
@JsPlugin(name = "u51Encrypt", version = 1)
public class EncryptPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51Encrypt";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            // Malformed JSON, a missing key, or a type that names no EncryptType constant (valueOf
            // throws) all land in the catch and answer code 1, the same as a null result.
            JSONObject jsonObject = new JSONObject(params);
            String result = SecurityUtil.encrypt(EncryptType.valueOf(jsonObject.getString("type")), jsonObject.getString("content"));
            if (result == null) {
                callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            } else {
                callback.sendResponse(JsResponses.buildResponseWithValue(0, "success", "Result", result));
            }
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        // True is returned on failure too; the outcome travels only in the response code, 0 with
        // Result or 1 with "failed".
        return true;
    }

}
