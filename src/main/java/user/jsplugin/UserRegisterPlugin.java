/*
 * JS bridge plugin that launches RegisterActivity from the host activity and ignores its message.
 * It replies code 0, success, right after the launch, not after registration finishes.
 */
package user.jsplugin;

import android.content.Intent;

import com.u51.android.u51usersdk.ui.register.RegisterActivity;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

public class UserRegisterPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51UserRegister";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String s) {
        Intent intent = new Intent();
        intent.setClass(this.host.getActivity(), RegisterActivity.class);
        this.host.getActivity().startActivity(intent);
        this.callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
