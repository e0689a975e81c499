/*
 * Tells a page whether a named bridge method is registered and at what version. handle reads
 * "method" from the params, looks it up in JsPluginRegistry, loads the entry's class by name and
 * takes the version from its @JsPlugin annotation. It replies with method and version as strings
 * in a code-0 response. Empty params, a missing or empty method, or any exception lead to
 * reportFailure instead.
 */
package app.hybrid.plugins;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsPluginRegistry;
import app.bridge2.JsPluginRegistry.PluginEntry;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import org.json.JSONObject;

/**
 * 获取单个api信息
 */
@JsPlugin(name = "u51GetHybridAPIInfo", version = 1)
public class GetHybridApiInfoPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetHybridAPIInfo";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject paramsJSONObject = new JSONObject(params);
                // Defaulting to "" makes a missing key fail the same way as an explicit empty
                // string.
                String method = "";
                if (paramsJSONObject.has("method")) {
                    method = paramsJSONObject.getString("method");
                }
                if (TextUtils.isEmpty(method)) {
                    reportFailure();
                    return true;
                }

                PluginEntry pluginEntry = JsPluginRegistry.getRegistry().get(method);
                // For example {"method":"nope"} gets {"method":"nope","version":"-99999"} with
                // code 0, so a page tells an unknown method apart by the version, not by the code.
                if (pluginEntry == null) {
                    JSONObject jsonObjectPlugin = new JSONObject();
                    jsonObjectPlugin.put("method", method);
                    jsonObjectPlugin.put("version", String.valueOf(-99999));
                    String response = JsResponses.buildResponseWithObject(0, "success", "Result", jsonObjectPlugin);
                    callback.sendResponse(response);
                    return true;
                }

                // If the class cannot be loaded, or it has no @JsPlugin annotation so plugin is
                // null, the exception falls to the catch and a failure is sent.
                Class<?> jsPluginClass = Class.forName(pluginEntry.className);
                JsPlugin plugin = jsPluginClass.getAnnotation(JsPlugin.class);

                // The reply uses the registry entry's name, not the string the page sent.
                String pluginName = pluginEntry.name;
                int pluginVersion = plugin.version();

                JSONObject jsonObjectPlugin = new JSONObject();
                jsonObjectPlugin.put("method", pluginName);
                jsonObjectPlugin.put("version", String.valueOf(pluginVersion));

                String response = JsResponses.buildResponseWithObject(0, "success", "Result", jsonObjectPlugin);
                callback.sendResponse(response);
            } else {
                reportFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure();
        }
        return true;
    }

    /**
     * Sends code 1 with the message "failed" and no result object.
     */
    public final void reportFailure() {
        String response = JsResponses.buildResponse(1, "failed");
        callback.sendResponse(response);
    }

}
