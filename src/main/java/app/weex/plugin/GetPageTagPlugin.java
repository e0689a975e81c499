/*
 * Answers the "u51GetPageTag" bridge call with the tag held by the host activity, read through
 * JsEventListener.getEventData. The reply always has code 0, and the tag is an empty string when
 * none is available.
 */
package app.weex.plugin;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.blankj.utilcode.util.StringUtils;

import org.json.JSONObject;

import app.bridge.JsEventListener;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import logging.LogUtil2;

@JsPlugin(name = "u51GetPageTag", version = 1)
public class GetPageTagPlugin extends JsPlugin2 {

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public String getPluginName() {
        return "u51GetPageTag";
    }

    @Override
    public boolean handle(String params) {


        try {
            JSONObject json = new JSONObject();
            // A host activity that does not implement JsEventListener yields an empty tag rather
            // than an error.
            if (host.getActivity() instanceof JsEventListener) {
                JsEventListener eventListener = (JsEventListener) host.getActivity();

                // null2Length0 turns a null event data value into an empty string.
                json.put("tag", StringUtils.null2Length0(eventListener.getEventData()));
            } else {
                json.put("tag", "");
            }

            String resultStr =  JsResponses.buildResponseWithObject(0, "success", "Result", json);
            callback.respond(resultStr);
        } catch (Exception e) {
            // On an exception only a log entry is written, so no response is sent, but the method
            // still returns true.
            LogUtil2.log(getPluginName(), Log.getStackTraceString(e));
        }

        return true;
    }
}
