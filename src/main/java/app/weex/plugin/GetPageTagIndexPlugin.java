/*
 * Answers the "u51GetPageTagIndex" bridge call by reading a tag from the JSON params and looking
 * up its index in WeexActivityStack. When found, the index is sent back as {"index": n} with code
 * 0. Otherwise code 1 "Tag not found." is sent.
 */
package app.weex.plugin;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import weex.hybrid.WeexActivityStack;
import logging.LogUtil2;

@JsPlugin(name = "u51GetPageTagIndex", version = 1)
public class GetPageTagIndexPlugin extends JsPlugin2 {

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public String getPluginName() {
        return "u51GetPageTagIndex";
    }

    @Override
    public boolean handle(String params) {

        boolean success = false;
        try {
            JSONObject json = new JSONObject(params);
            // A missing "tag" key means the lookup runs with an empty string.
            String tag = "";
            if (json.has("tag")) {
                tag = json.getString("tag");
            }

            int index = WeexActivityStack.getInstance().findTagIndex(tag);

            // -1 from findTagIndex is treated as not found.
            if (index != -1) {

                JSONObject result = new JSONObject();
                result.put("index", index);
                String resultStr = JsResponses.buildResponseWithObject(0, "success", "Result", result);
                callback.respond(resultStr);
                success = true;
            }
        } catch (Exception e) {
            LogUtil2.log(getPluginName(), Log.getStackTraceString(e));
        }

        // This covers both a tag that is not found and any exception, such as params that are not
        // valid JSON.
        if (!success) {
            callback.respond(JsResponses.buildResponse(1, "Tag not found."));
        }

        return success;
    }
}
