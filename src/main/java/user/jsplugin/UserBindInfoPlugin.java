package user.jsplugin;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import account.AccountInfo;
import app.user.UserInfo;
import user.sdk.UserSession;

/**
 * 用户绑定信息 Plugin: the session user's bound accounts (mobile, qq, sina, weixin, u51) under
 * "Result"; without a user the result is empty.
 */
public class UserBindInfoPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetUserBindInfo";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
    }

    @Override
    public boolean handle(String s) {
        UserInfo user = UserSession.getUserInfo();
        Map<String, AccountInfo> binds = new LinkedHashMap<>();
        if (user != null) {
            binds.put("mobile", user.getMobileBind());
            binds.put("qq", user.getQqBind());
            binds.put("sina", user.getSinaBind());
            binds.put("weixin", user.getWeChatBind());
            binds.put("u51", user.getU51Bind());
        }
        JSONObject result = new JSONObject();
        try {
            // Gson leaves out the channels without a bind info.
            result = new JSONObject(new Gson().toJson(binds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.sendResponse(JsResponses.buildResponseWithObject(0, "success", "Result", result));
        return true;
    }
}
