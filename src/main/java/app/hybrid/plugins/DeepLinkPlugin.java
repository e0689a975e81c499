/*
 * Opens an in-app route from the page. The JSON params give an optional path, an optional url and
 * an optional hideHeader flag, and DeepLinkClient on the host activity matches and starts the
 * resolved address. Path wins; url is used only when path is empty. A started route answers true,
 * an unmatched address answers code 1, and any exception answers false.
 */
package app.hybrid.plugins;

import android.net.Uri;
import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import okdeeplink.DeepLinkClient;

import org.json.JSONObject;

@JsPlugin(name = "u51DeepLink", version = 1)
public class DeepLinkPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51DeepLink";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String path = "";
            if (jsonObject.has("path")) {
                path = jsonObject.getString("path");
            }
            String url = "";
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }

            boolean hideHeader = false;
            if (jsonObject.has("hideHeader")) {
                hideHeader = jsonObject.getBoolean("hideHeader");
            }

            // Both missing or empty is rejected with code 1, and this is the only branch here that
            // returns false.
            if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
                callback.sendResponse(JsResponses.buildResponse(1, "path和url不能同时为空"));
                return false;
            }

            if (TextUtils.isEmpty(path)) {
                path = url;
            }

            // appendQueryParameter adds to any existing query, so a path with query a=1 ends up
            // with a=1&hideHeader=1; an earlier hideHeader parameter is not removed.
            if (hideHeader) {
                Uri.Builder builder = Uri.parse(path).buildUpon();
                builder.appendQueryParameter("hideHeader", "1");
                path = builder.build().toString();
            }

            DeepLinkClient client = new DeepLinkClient(host.getActivity());
            // A null from matchUrl is treated as an invalid address, so start runs only for
            // addresses the client can match.
            if (client.matchUrl(path) != null) {
                client.buildRequest(path).start();
                callback.sendResult(true);
            } else {
                callback.sendResponse(JsResponses.buildResponse(1, "地址无效"));
            }
        } catch (Exception e) {
            callback.sendResult(false);
        }
        return true;
    }
}
