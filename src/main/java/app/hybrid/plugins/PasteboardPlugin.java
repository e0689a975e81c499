/*
 * Reads the clipboard text through CommonMethod.getClipboardText using the host activity and
 * replies with it under Result, with code 0 and success. It is the u51GetPasteboard counterpart of
 * LegacyPasteboardPlugin and ignores the params.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51GetPasteboard", version = 1)
public class PasteboardPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetPasteboard";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        String pasteboard = CommonMethod.getClipboardText(host.getActivity());
        String clipboard = JsResponses.buildResponseWithValue(0, "success", "Result", pasteboard);
        callback.respond(clipboard);
        return true;
    }
}
