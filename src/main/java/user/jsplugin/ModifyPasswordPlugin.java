/*
 * JS bridge plugin that starts the password-change flow through UserCenterManager.verifyRisk and
 * forwards activity results to that manager.
 */
package user.jsplugin;

import android.content.Intent;

import com.u51.android.u51usersdk.UserCenterManager;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * 修改密码Plugin
 */
public class ModifyPasswordPlugin extends JsPlugin2 {

    public UserCenterManager userCenterManager;

    @Override
    public String getPluginName() {
        return "u51UserModifyPassword";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // Built from the host activity each time init2 runs; handle skips the flow while it is
        // null.
        userCenterManager = new UserCenterManager(host.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(userCenterManager != null) {
            userCenterManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean handle(String s) {
        if (userCenterManager != null) {
            // Adds itself to the host before verifyRisk starts; onActivityResult above passes any
            // result on to the manager.
            this.host.addPlugin(this);
            userCenterManager.verifyRisk();
        }
        // The reply is sent even when the manager is null and no flow was started.
        this.callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
