/*
 * Handles "u51PopToSpecialPage" by reading pop options from the JSON params, replying with success
 * and then calling PageNavigator.popTo. A parse failure still replies with code 0 and falls back
 * to a single plain pop, so the method always returns true.
 */
package app.weex.plugin;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import weexutil.PageNavigator;
import logging.LogUtil2;

@JsPlugin(name = "u51PopToSpecialPage", version = 1)
public class PopToSpecialPagePlugin extends JsPlugin2 {

    /**
     * Defaults are set in the constructor; keys missing from the params keep the value from the
     * previous call on this instance.
     */
    public boolean animated;
    public boolean root;
    public int step;
    public String url;
    public String tag;

    public PopToSpecialPagePlugin() {
        animated = true;
        root = false;
        step = 0;
        url = "";
        tag = "";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public String getPluginName() {
        return "u51PopToSpecialPage";
    }

    @Override
    public boolean handle(String  params) {

        try {
            JSONObject json = new JSONObject(params);

            if (json.has("animated")) {
                animated = json.getBoolean("animated");
            }

            if (json.has("root")) {
                root = json.getBoolean("root");
            }

            if (json.has("step")) {
                step = json.getInt("step");
            }

            if (json.has("url")) {
                url = json.getString("url");
            }

            if (json.has("tag")) {
                tag = json.getString("tag");
            }

            // The reply is sent before navigation. If popTo throws, the catch block sends a second
            // reply and then calls pop.
            callback.respond(JsResponses.buildResponse(0, "popN success."));

            PageNavigator.popTo(root, step, url, tag);

            return true;
        } catch (Exception e) {
            LogUtil2.log(getPluginName(), Log.getStackTraceString(e));
            // Errors are reported to JavaScript as code 0, not as a failure.
            callback.respond(JsResponses.buildResponse(0, "pop success."));

            PageNavigator.pop();

            return true;
        }
    }
}
