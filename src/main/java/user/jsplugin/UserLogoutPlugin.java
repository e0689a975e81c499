/*
 * JS bridge plugin that logs the user out through AccountNavigator with an optional tip, then
 * replies code 0, success.
 */
package user.jsplugin;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.log.Logger;
import user.sdk.AccountNavigator;

public class UserLogoutPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51UserLogout";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String message) {
        // Stays empty when the message is not JSON or has no logoutMessage field. Parse errors are
        // logged and logout still goes ahead. For example, {"logoutMessage":"bye"} passes bye to
        // logoutWithTip.
        String logoutMessage = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("logoutMessage")) {
                logoutMessage = jsonObject.getString("logoutMessage");
            }
        } catch (Exception e) {
            Logger.error("u51UserLogout", Log.getStackTraceString(e));
        }
        Activity activity = this.host.getActivity();
        AccountNavigator.logoutWithTip(activity, logoutMessage);
        this.callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
