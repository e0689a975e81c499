/*
 * Handles "u51PopSpecialRangePage" by reading start and end from the JSON params and asking
 * WeexActivityStack to finish the pages in that range. It replies true on success, or code 1 with
 * the exception message on failure.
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

@JsPlugin(name = "u51PopSpecialRangePage", version = 1)
public class PopSpecialRangePagePlugin extends JsPlugin2 {

    /**
     * Kept on the instance, so a key missing from the params reuses the value from an earlier call
     * on the same instance, or 0 on the first call.
     */
    public int start = 0;
    public int end = 0;

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public String getPluginName() {
        return "u51PopSpecialRangePage";
    }

    @Override
    public boolean handle(String params) {

        try {

            JSONObject json = new JSONObject(params);

            if (json.has("start")) {
                start = json.getInt("start");
            }

            if (json.has("end")) {
                end = json.getInt("end");

            }

            WeexActivityStack.getInstance().finishRange(start, end);

            // Reached only after finishRange returns; a non-integer start or end, or a throw from
            // finishRange, goes to the catch block instead.
            callback.respondResult(true);

            return true;
        } catch (Exception e) {
            LogUtil2.log(getPluginName(), Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, e.getMessage()));
            return false;
        }
    }
}
