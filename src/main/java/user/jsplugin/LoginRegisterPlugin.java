/*
 * JS bridge plugin that opens the login screen through AccountNavigator.openLoginWithBack with the
 * flag true. It then replies code 0, success, at once, without waiting for the login result.
 */
package user.jsplugin;

import android.app.Activity;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import user.sdk.AccountNavigator;

public class LoginRegisterPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51UserLoginRegister";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String s) {
        Activity activity = this.host.getActivity();
        AccountNavigator.openLoginWithBack(activity,true);
        this.callback.sendResponse(JsResponses.buildResponse(0,"success"));
        return true;
    }
}
