/*
 * Owns the plugin instances for one host and web view and routes each bridge request to one of
 * them. A request from an H5, non-native host must first pass the URL checker; the method is then
 * looked up in JsPluginRegistry, a plugin is reused or created, and execute2 runs it with a fresh
 * JsCallback, while unknown or refused methods get a METHOD_NOT_FOUND reply. Lifecycle events,
 * native command calls and boolean queries are fanned out over every stored plugin.
 */
package app.bridge2;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u51.android.jsbridge.BaseCallbackResult;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import app.service.ServiceLocator;
import jsbridge.callback.CallbackStore;

public class JsPluginManager {
    /**
     * Keyed by registry name or method for singletons and by method plus callback id for per-call
     * instances; as a Hashtable it holds no null keys or values. This class never removes entries,
     * so per-call instances also keep receiving lifecycle events.
     */
    public Map<String, JsPlugin2> plugins;
    public JsWebView webView;
    public JsHost host;

    public JsPluginManager(JsHost host, JsWebView webView) {
        plugins = new Hashtable<>();
        this.host = host;
        this.webView = webView;
        loadRegisteredPlugins();
    }

    /**
     * Serializes a BaseCallbackResult with Gson, setting both message and msg to the same text.
     */
    public static String buildResult(int code,String msg){
        BaseCallbackResult callbackResult = new BaseCallbackResult();
        callbackResult.setCode(code);
        callbackResult.setMessage(msg);
        callbackResult.setMsg(msg);
        return new Gson().toJson(callbackResult);
    }

    /**
     * Replies with code -99999 and msg METHOD_NOT_FOUND; evaluateCallback is called directly,
     * without posting to a main-thread handler.
     */
    public final void sendMethodNotFound(String callbackId){
        String content = buildResult(-99999, "METHOD_NOT_FOUND");
        String url = "javascript:typeof PGCallback !== 'undefined' && PGCallback(\"" + callbackId + "\",\""
                + JsEscaper.escape(content) + "\")";
        webView.evaluateCallback(callbackId,url, content);
    }

    public void handleRequest(String method, String argsStr, String callbackId) {
        //校验h5方法
        if ("H5".equals(host.getType()) && !host.isNative()) {
            boolean allowed;
            try {
                String tUrl = webView.getUrl();
                allowed = ServiceLocator.getUrlChecker().matches(tUrl, method);
            } catch (Exception ignore) {
                allowed = false;
            }
            if (!allowed) {
                sendMethodNotFound(callbackId);
                return;
            }
        }

        JsPlugin2 plugin = getOrCreatePlugin(method, callbackId);
        if (plugin != null) {
            //获取插件名称
            try {
                // Stores the plugin class name under the method in the callback store; a failure
                // here is printed and does not stop the call.
                final JsPluginRegistry.PluginEntry entry = JsPluginRegistry.getRegistry().get(method);
                CallbackStore callbackStore = ServiceLocator.getCallbackStore();
                if (callbackStore != null) {
                    callbackStore.putString(method, entry.className);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each request gets its own JsCallback carrying the host type as its origin.
            JsCallback _callbackCtx = new JsCallback(webView, method, callbackId);
            _callbackCtx.setType(host.getType());
            plugin.execute2(argsStr, _callbackCtx);
        } else {
            sendMethodNotFound(callbackId);
        }
    }

    /**
     * Returns null when the method has no registry entry or an empty class name, or when the class
     * cannot be instantiated, since the failing attach is caught. A singleton already stored under
     * the method is re-attached and reused; otherwise a new instance is attached and stored under
     * method plus callback id, e.g. method share with id 7 under share7. A singleton not already
     * stored under the method name is created like a per-call one.
     */
    public JsPlugin2 getOrCreatePlugin(String method, String callbackId) {
        JsPlugin2 plugin = null;
        try {
            JsPluginRegistry.PluginEntry pluginEntry = JsPluginRegistry.getRegistry().get(method);
            if (pluginEntry != null
                    && !TextUtils.isEmpty(pluginEntry.className)) {
                if (pluginEntry.singleton) {
                    plugin = plugins.get(method);
                    if (plugin != null) {
                        plugin.attach(host, webView);
                        plugins.put(method, plugin);
                        return plugin;
                    }
                }
                plugin = instantiatePlugin(pluginEntry.className);
                plugin.attach(host, webView);
                String key = method;
                if (!TextUtils.isEmpty(callbackId)) {
                    key += callbackId;
                }
                plugins.put(key, plugin);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    /**
     * Creates, without attaching, one instance of every singleton entry and stores it under the
     * entry's name; attach happens on first use through getOrCreatePlugin. Entries whose class
     * cannot be instantiated are skipped.
     */
    public final void loadRegisteredPlugins() {
        Map<String, JsPluginRegistry.PluginEntry> table = JsPluginRegistry.getRegistry();
        Collection<JsPluginRegistry.PluginEntry> collection = table != null ? table.values() : null;
        if (collection != null && collection.size() > 0) {
            for (JsPluginRegistry.PluginEntry entry : collection) {
                if (entry != null && !TextUtils.isEmpty(entry.className) && entry.singleton) {
                    JsPlugin2 plugin = instantiatePlugin(entry.className);
                    if (plugin != null) {
                        plugins.put(entry.name, plugin);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or empty name, a class that cannot be loaded or is not a JsPlugin2,
     * or a constructor that throws; the class needs an accessible no-argument constructor.
     */
    public final JsPlugin2 instantiatePlugin(String className) {
        JsPlugin2 plugin = null;
        try {
            Class<?> c = null;
            if ((className != null) && !"".equals(className)) {
                c = Class.forName(className);
            }
            if (c != null & JsPlugin2.class.isAssignableFrom(c)) {
                plugin = (JsPlugin2) c.newInstance();
            }
        } catch (Exception ignored) {

        }
        return plugin;
    }

    public void clearAllPending() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.clearPending();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onNewIntent(intent);
            }
        }
    }

    /**
     * For each stored plugin, asks the plugin stored under that plugin's getPluginName key; the
     * first true stops the search.
     */
    public boolean interceptUrl(String url) {
        for (JsPlugin2 plugin : plugins.values()) {
            JsPlugin2 pp = plugins.get(plugin.getPluginName());
            if (pp != null && pp.interceptUrl(url)) {
                return true;
            }
        }
        return false;
    }

    public void onPause() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onPause();
            }
        }
    }

    public void onResume() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onResume();
            }
        }
    }

    public void onStart() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onStart();
            }
        }
    }

    public void onStop() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onStop();
            }
        }
    }

    public void onCreate() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onCreate();
            }
        }
    }

    public void onDestroy() {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                if (plugin != null)
                    plugin.onDestroy();
            }
        }
    }

    /**
     * Returns the first non-null handleCall result, in the map's unspecified iteration order, and
     * falls back to host.invokeNative when no plugin answers.
     */
    public Object callNative(String command, Object param) {
        if (plugins != null && plugins.size() > 0) {
            Collection<JsPlugin2> collection = plugins.values();
            for (JsPlugin2 plugin : collection) {
                Object res = plugin.handleCall(command, param);
                if (res != null) {
                    return res;
                }
            }
        }
        return host.invokeNative(command, param);
    }

    /**
     * Returns the first non-null answer from the plugin stored under each plugin's own name, or
     * false when none answers.
     */
    public boolean queryBoolean(String command) {
        for (JsPlugin2 plugin : plugins.values()) {
            JsPlugin2 pp = plugins.get(plugin.getPluginName());
            if (pp != null) {
                Boolean result = pp.queryBoolean(command);
                if (result != null) {
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as queryBoolean, returning the boxed value and Boolean.FALSE when none answers.
     */
    public Boolean queryBooleanOrDefault(String command) {
        for (JsPlugin2 plugin : plugins.values()) {
            JsPlugin2 pp = plugins.get(plugin.getPluginName());
            if (pp != null) {
                Boolean result = pp.queryBoolean(command);
                if (result != null) {
                    return result;
                }
            }
        }
        return Boolean.FALSE;
    }
}
