/*
 * Vibrates the device for the page through PhoneInfoUtil.vibrate2 on the host activity and answers
 * code 0 success; params are ignored.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.PhoneInfoUtil;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 震动手机
 */
@JsPlugin(name = "vibratePhone", version = 1)
public class VibratePhonePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "vibratePhone";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        // The 50L argument is fixed, so the page cannot change it.
        PhoneInfoUtil.vibrate2(host.getActivity(), 50L);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

}
