/*
 * Replies to u51GetUserInfo with a Result object whose uid is CommonParams.getUserName and whose
 * token is CommonParams.getUserId, with code 0 and success. The params are ignored.
 */
package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.userinfo.CommonParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
@JsPlugin(name = "u51GetUserInfo", version = 1)
public class UserInfoPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51GetUserInfo";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        try {
            String uid = CommonParams.getUserName();
            // The token field takes the value of getUserId, not a separate token source.
            String token = CommonParams.getUserId();
            JSONObject object = new JSONObject();
            object.put("uid", uid);
            object.put("token", token);
            String userInfo = JsResponses.buildResponseWithObject(0, "success", "Result", object);
            callback.respond(userInfo);
        } catch (JSONException e) {
            HybridConfig.logError("u51GetUserInfo", Log.getStackTraceString(e));
        }
        return true;
    }
}
