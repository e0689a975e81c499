/*
 * Handles the u51HideKeyboard bridge call: each call asks KeyboardUtil to hide the soft keyboard
 * of the host's activity and answers the page at once through the callback. init2 needs no setup.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.KeyboardUtil;

/**
 * 隐藏软键盘: code 0 when it was hidden, 1 when nothing had focus.
 */
@JsPlugin(name = "u51HideKeyboard", version = 1)
public class HideKeyboardPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51HideKeyboard";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        // host and callback are inherited from JsPlugin2. handle always returns true, whichever
        // code is sent.
        if (KeyboardUtil.hideKeyboard(host.getActivity())) {
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        } else {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }

}
