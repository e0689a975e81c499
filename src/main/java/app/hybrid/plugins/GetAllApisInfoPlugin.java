/*
 * Lists every entry in JsPluginRegistry for the page as an array of objects with method and
 * version keys under Result. Each entry's class is loaded by name, and its JsPlugin annotation
 * supplies the version; the method name comes from the registry entry. Any failure in the loop
 * discards the whole list and answers code 1 through reportFailure.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsPluginRegistry;
import app.bridge2.JsPluginRegistry.PluginEntry;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有api信息
 */
@JsPlugin(name = "u51GetAllHybridAPIsInfo", version = 1)
public class GetAllApisInfoPlugin extends JsPlugin2 {

    private static final String PLUGIN_NAME = "u51GetAllHybridAPIsInfo";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONArray jsonArray = new JSONArray();
            Enumeration<PluginEntry> pluginEntryEnumeration = JsPluginRegistry.getRegistry().elements();
            while (pluginEntryEnumeration.hasMoreElements()) {
                PluginEntry pluginEntry = pluginEntryEnumeration.nextElement();
                // Class.forName throws for a class name that cannot be loaded. getAnnotation
                // returns null for a class without JsPlugin, which makes the next line throw. Both
                // cases end in reportFailure.
                Class<?> jsPluginClass = Class.forName(pluginEntry.className);
                JsPlugin plugin = jsPluginClass.getAnnotation(JsPlugin.class);

                // A mismatch between the annotation name and the registry name is only logged; the
                // page still sees the registry name.
                if (!plugin.name().equals(pluginEntry.name)) {
                    HybridConfig.logWarning(PLUGIN_NAME, pluginEntry.name);
                }

                String pluginName = pluginEntry.name;
                int pluginVersion = plugin.version();

                JSONObject jsonObjectPlugin = new JSONObject();
                jsonObjectPlugin.put("method", pluginName);
                jsonObjectPlugin.put("version", String.valueOf(pluginVersion));
                jsonArray.put(jsonObjectPlugin);
            }

            String response = JsResponses.buildResponseWithArray(0, "success", "Result", jsonArray);
            callback.sendResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure();
        }
        return true;
    }

    public final void reportFailure() {
        String response = JsResponses.buildResponse(1, "failed");
        callback.sendResponse(response);
    }

}
