/*
 * JavaScript bridge plugin that opens a full-screen image preview. handle parses the argument
 * string into a PreviewImageList. When the list has at least one URL, it starts
 * HybridBigImageListActivity with the unchanged string as EXTRA_ARGS. The page is answered through
 * the inherited callback.
 */
package app.preview;

import android.content.Intent;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.plugin.image.HybridBigImageListActivity;

import app.json.GsonUtil;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51PreviewImages", version = 1)
public class PreviewImagesPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        // Same name as in the @JsPlugin annotation above.
        return "u51PreviewImages";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String args) {
        PreviewImageList previewImageList = GsonUtil.fromJson2(args, PreviewImageList.class);
        // A failed parse, a missing list and an empty list all count as failure.
        boolean isSuccess = previewImageList != null && previewImageList.getUrls() != null && previewImageList.getUrls().size() != 0;
        if (isSuccess) {
            Intent intent = new Intent();
            intent.setClass(host.getActivity(), HybridBigImageListActivity.class);
            intent.putExtra("EXTRA_ARGS", args);
            host.getActivity().startActivity(intent);
            host.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            callback.respondResult(true);
        }else {
            callback.respondResult(false);
        }
        // Returns true on both branches, so the outcome reaches the page only through
        // respondResult.
        return true;
    }

}
