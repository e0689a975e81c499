/*
 * Supplies the page with custom parameters held by the native side. handle asks the host through
 * hybrid_message_open_webview_params and replies with an empty Result only when that call returns
 * null. handleCall, when it receives hybrid_message_u51_get_params, wraps the given params under
 * params in a Result object and replies. Other protocols go to the superclass.
 */
package app.hybrid.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取下一个页面的自定义参数
 */
@JsPlugin(name = "u51GetParams", version = 1)
public class UserParamsPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetParams";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        Object scanOutput = host.invokeNative("hybrid_message_open_webview_params", null);
        // When invokeNative returns non-null, handle sends nothing itself.
        if (scanOutput == null) {
            callback.respond(JsResponses.buildResponseWithJson(0, "success", "Result", ""));
        }
        return true;
    }

    @Override
    public Object handleCall(String callProtocol, Object params) {
        // An empty or null protocol returns null without replying.
        if (TextUtils.isEmpty(callProtocol)) {
            return null;
        }
        if (callProtocol.equals("hybrid_message_u51_get_params")) {
            JSONObject object = new JSONObject();
            try {
                object.put("params", params);
            } catch (JSONException e) {
                HybridConfig.logError("u51GetParams", Log.getStackTraceString(e));
            }
            callback.respond(JsResponses.buildResponseWithObject(0, "success", "Result", object));
            return true;
        }
        // Protocols other than hybrid_message_u51_get_params fall through to the superclass
        // handling.
        return super.handleCall(callProtocol, params);
    }
}
