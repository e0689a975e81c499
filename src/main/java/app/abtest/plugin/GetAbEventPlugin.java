/*
 * Handles the "u51GetABEvent" bridge call by parsing a JSON request that needs "module" and
 * "paramKey". When "isConstant" is true it uses AbTestHelper.getCachedValue, otherwise
 * resolveValue, with "installValue" (default "") as the fallback. The reply is code 0 "success"
 * with the value, or code 1 "failed" with an empty string.
 */
package app.abtest.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * AB测试插件：根据 module 与 paramKey 返回实验值
 */
@SuppressWarnings("unused")
@JsPlugin(name = "u51GetABEvent", version = 1)
public class GetAbEventPlugin extends JsPlugin2 {

    public static final String PLUGIN_NAME = "u51GetABEvent";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String json) {
        try {
            JSONObject params = new JSONObject(json);
            String module = params.has("module") ? params.getString("module") : "";
            String testName = params.has("paramKey") ? params.getString("paramKey") : "";
            // An absent or empty key fails early, for example {"module":"home"} gets code 1
            // without touching the cache.
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(testName)) {
                callback.sendResult(JsResponses.buildResponseWithValue(1, "failed", "Result", ""));
                return true;
            }
            String insValue = params.has("installValue") ? params.getString("installValue") : "";
            // A value org.json cannot read as a boolean throws here and ends in the failed reply
            // below.
            boolean isDirect = params.has("isConstant") ? params.getBoolean("isConstant") : false;
            String value;
            if (isDirect) {
                //取缓存，已经有缓存则只返回该缓存
                value = AbTestHelper.getCachedValue(module, testName, insValue);
            } else {
                value = AbTestHelper.resolveValue(module, testName, insValue);
            }
            callback.sendResult(JsResponses.buildResponseWithValue(0, "success", "Result", value));
        } catch (Exception e) {
            Log.e(PLUGIN_NAME, Log.getStackTraceString(e));
            callback.sendResult(JsResponses.buildResponseWithValue(1, "failed", "Result", ""));
        }
        // Returns true on failures too, so the request always counts as handled.
        return true;
    }

}
