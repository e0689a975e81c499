/*
 * Bridge plugin that page scripts call by the name u51UploadDeviceFinger. handle reads one flag
 * from the JSON arguments, starts fingerprint collection with it and replies success.
 */
package app.fingerprint;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import config.FingerprintManager;

/**
 *
 * 收集指纹信息的导流
 */
@JsPlugin(name = "u51UploadDeviceFinger", version = 1)
public class UploadDeviceFingerPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51UploadDeviceFinger";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        boolean allowGetAppList = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing key, a non-boolean value or unparsable JSON lands in the catch and leaves
            // the flag false. Collection and the success reply still happen, and handle still
            // returns true.
            allowGetAppList = jsonObject.getBoolean("allowGetAppList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FingerprintManager.collectFingerprint(allowGetAppList);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
