/*
 * Reads a JSON argument sent from the web page and styles the host activity's status bar through
 * U51StatusBar's builder, either as a transparent full-screen bar or as a solid colored one.
 * Success or failure goes back through the inherited callback.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.statusbarkit.U51StatusBar;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 设置状态栏样式。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51SetStatusBarStyle</dd>
 * </dl>
 */
@JsPlugin(name = "u51SetStatusBarStyle", version = 1)
public class SetStatusBarStylePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetStatusBarStyle";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * Returns true on every path, success or failure; the outcome is reported only as the boolean
     * sent to the callback.
     */
    @Override public boolean handle(String s) {
        try {
            // Defaults apply to absent keys, so an input of {} gives a white bar with dark icons
            // and no full screen.
            String statusBarColor = "#FFFFFF";
            boolean isForegroundDark = true;
            boolean fullScreen = false;
            // Malformed JSON, or a key of the wrong type such as "fullScreen":"yes", throws here
            // and is reported as false.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("statusBarColor")) {
                statusBarColor = jsonObject.getString("statusBarColor");
            }

            if (jsonObject.has("isForegroundDark")) {
                isForegroundDark = jsonObject.getBoolean("isForegroundDark");
            }

            if (jsonObject.has("fullScreen")) {
                fullScreen = jsonObject.getBoolean("fullScreen");
            }

            // In full screen, content is laid out beneath a transparent bar, so statusBarColor is
            // ignored.
            if (fullScreen) {
                U51StatusBar.with(host.getActivity())
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .statusBarDarkFont(isForegroundDark)
                        .keyboardEnable(true)
                        .init();
            } else {
                // fitsSystemWindows(true) keeps content below the bar, which is painted with
                // statusBarColor.
                U51StatusBar.with(host.getActivity())
                        .fitsSystemWindows(true)
                        .statusBarColor(statusBarColor)
                        .statusBarDarkFont(isForegroundDark)
                        .keyboardEnable(true)
                        .init();
            }

        } catch (Exception e) {
            callback.sendResult(false);
            return true;
        }
        // Sends true only when parsing and styling completed without throwing.
        callback.sendResult(true);
        return true;
    }
}
