/*
 * JS bridge plugin that reports whether the user is in experiential login. handle ignores its
 * message and replies code 0, success. The reply sets isUserExperientialLogin to true exactly when
 * UserSession reports no valid session.
 */
package user.jsplugin;

import java.util.HashMap;
import java.util.Map;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import user.sdk.UserSession;

/**
 * 是否是体验用户登录判断插件
 */
public class ExperientialLoginCheckPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51CheckUserExperientialLogin";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {

    }


    @Override
    public boolean handle(String s) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isUserExperientialLogin", !UserSession.isSessionValid());
        this.callback.sendResponse(JsResponses.buildResponseWithMap(0,"success",params));
        return true;
    }
}
