/*
 * Tells the page whether the status bar is supported by replying with a single support entry taken
 * from U51StatusBar.supportStatusBar, with code 0 and success. The params are ignored.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.statusbarkit.U51StatusBar;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import java.util.HashMap;

/**
 * 状态栏支持
 */
@JsPlugin(name = "u51GetSupportStatusBar", version = 1)
public class StatusBarSupportPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetSupportStatusBar";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        // The map holds exactly one key, support, and buildResponseWithMap turns it into the
        // response body.
        HashMap<String, Object> object = new HashMap<>();
        object.put("support", U51StatusBar.supportStatusBar());
        callback.respond(JsResponses.buildResponseWithMap(0, "success", object));
        return true;
    }
}
