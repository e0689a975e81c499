/*
 * Copies the content string from the page's JSON params to the clipboard through
 * CommonMethod.copyToClipboard. It answers code 0 or code 1 depending on the returned flag.
 * Parsing or copying errors show a toast on the host activity and also answer code 1.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import app.bridge2.JsResponses;
import app.json.ToastUtil;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

/**
 * 复制内容到剪切板
 */
@Deprecated
@JsPlugin(name = "clip2Clipboard", version = 1)
public class ClipboardCopyPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "clip2Clipboard";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String content = jsonObject.getString("content");
            // The returned flag alone decides which response is sent; the third argument true is
            // passed as given.
            boolean isSuccess = CommonMethod.copyToClipboard(host.getActivity(), content, true);
            if (isSuccess){
                callback.sendResponse(JsResponses.buildResponse(0, "success"));
            } else{
                callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            }
        } catch (Exception e) {
            ToastUtil.showToast(host.getActivity(), "复制失败");
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }

}
