/*
 * Handles "u51SetPageTag" by passing a non-empty tag from the JSON params to the host activity's
 * JsEventListener.onEvent. It replies true and returns true only in that case; every other case
 * replies false.
 */
package app.weex.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge.JsEventListener;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import logging.LogUtil2;

@JsPlugin(name = "u51SetPageTag", version = 1)
public class SetPageTagPlugin extends JsPlugin2 {
    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public String getPluginName() {
        return "u51SetPageTag";
    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject json = new JSONObject(params);

            String tag = "";
            if (json.has("tag")) {
                tag = json.getString("tag");
            }


            // An empty or missing tag, or a host activity that is not a JsEventListener, skips
            // this block and produces a false reply.
            if (!TextUtils.isEmpty(tag) && host.getActivity() instanceof JsEventListener) {
                JsEventListener eventListener = (JsEventListener) host.getActivity();
                eventListener.onEvent(tag);
                callback.respondResult(true);
                return true;
            }

        } catch (Exception e) {
            LogUtil2.log(getPluginName(), Log.getStackTraceString(e));
        }

        // Reached on an empty tag, a non-listener host or any exception, including invalid JSON.
        callback.respondResult(false);

        return false;
    }
}
