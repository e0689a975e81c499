/*
 * Copies text sent from a web page to the clipboard through CommonMethod and replies with a plain
 * boolean result instead of a coded response.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 复制文字到粘贴板。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51CopyToPasteboard</dd>
 * </dl>
 */
@JsPlugin(name = "u51CopyToPasteboard", version = 1)
public class CopyToPasteboardPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51CopyToPasteboard";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * A missing content key copies an empty string rather than failing. Only an exception, such as
     * invalid JSON or a failed copy, makes the result false.
     */
    @Override public boolean handle(String s) {
        try {
            String content = "";
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("content")) {
                content = jsonObject.getString("content");
            }
            CommonMethod.copyToClipboard(host.getActivity(), content, false);
            callback.sendResult(true);
        } catch (Exception e) {
            callback.sendResult(false);
        }
        return true;
    }
}
