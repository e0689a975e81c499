package app.bridge2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.service.ServiceLocator;
import app.util.UrlUtils;
import jsbridge.callback.CallbackStore;
import jsbridge.core.InvokeRecord;

public class JsBridge {

    public static final String JS_OBJ_NAME = "comjs";
    public static final String TAG = "EnNiuJsBridge";
    public static final String METHOD_KEY = "Method";
    public static final String CALLBACK_ID_KEY = "CallbackId";
    public static final String ARGS_KEY = "Args";
    public static final String PG_PREFIX = "pg://";
    public JsPluginManager pluginManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When true, each incoming call and each JsCallback reply is also echoed into the page console
     * through loadUrl2; being static, it applies to every bridge and callback at once.
     */
    public static boolean DEBUG_CONSOLE = false;

    public JsBridge(JsPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }


    public static JsPluginManager getPluginManager(JsBridge bridge) {
        return bridge.pluginManager;
    }

    /**
     * Page script calls this on a WebView background thread rather than the main thread;
     * handleMessage moves the work over.
     */
    @JavascriptInterface
    public void notify(final String path) {
        handleMessage(path, true);
    }

    @SuppressWarnings("unused")
    public void weexNotify(String path) {
        handleMessage(path, false);
    }

    public final void handleMessage(final String path, final boolean decode) {
        // Posting runs parsing, the plugin lookup and dispatch on the main looper in arrival
        // order, so WebView calls such as loadUrl2 happen on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (!path.startsWith(PG_PREFIX)) {
                    return;
                }
                try {
                    // Example: after the prefix is cut,
                    // %7B%22Method%22%3A%22share%22%2C%22CallbackId%22%3A%227%22%2C%22Args%22%3A%22%7B%7D%22%7D
                    // decodes to {"Method":"share","CallbackId":"7","Args":"{}"}.
                    String jsonStr = decode ? JsBridge.decodeURIComponent(path.substring(PG_PREFIX.length())) : path.substring(PG_PREFIX.length());
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getString throws if any of the three keys is missing, so such a message ends
                    // in the catch below and nothing is dispatched.
                    String method = jsonObj.getString(METHOD_KEY);
                    String callbackId = jsonObj.getString(CALLBACK_ID_KEY);
                    String args = jsonObj.getString(ARGS_KEY);
                    if (getPluginManager(JsBridge.this) == null) {
                        return;
                    }
                    if (JsBridge.DEBUG_CONSOLE) {
                        String logStr = "method=" + method + "\tcallbackId=" + callbackId + "\t" + "args=" + args;
                        log(logStr);
                        final String logString = "javascript:console.log(\"开始调用 → " + JsEscaper.escape(logStr) + "\");";
                        getPluginManager(JsBridge.this).webView.loadUrl2(logString);
                    }
                    // The record is stored before dispatch, so a plugin that replies at once
                    // already finds it in reportLog.
                    reportToHost(JsBridge.this, method, callbackId, args);
                    getPluginManager(JsBridge.this).handleRequest(method, args, callbackId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the call's start record rather than sending anything: method, id, args, start time
     * and the page's normalized URL, under the method and callbackId key. Any failure, including a
     * missing store, leaves the call unrecorded but still dispatched.
     */
    public final void sendResult(final String method, final String callbackId, final String args) {
        try {
            InvokeRecord handler = new InvokeRecord();
            handler.setMethod(method);
            handler.setCallbackId(callbackId);
            handler.setArgs(args);
            handler.setStartTime(System.currentTimeMillis());
            handler.setInvokeUrl(UrlUtils.normalizeUrl(pluginManager.webView.getUrl()));
            String key = UrlUtils.buildKey(method, callbackId);
            CallbackStore callbackStore = ServiceLocator.getCallbackStore();
            if (callbackStore != null) {
                callbackStore.putHandler(key, handler);
            }
        } catch (Exception ignored) {
        }
    }

    public static void reportToHost(JsBridge bridge, String method, String callbackId, String args) {
        bridge.sendResult(method, callbackId, args);
    }

    /**
     * Returns null for null, and returns the input unchanged when decoding fails, as with a % not
     * followed by two hex digits. URLDecoder also turns + into a space.
     */
    public static String decodeURIComponent(String str) {
        if (str == null) {
            return null;
        }

        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception ignored) {
        }
        return str;
    }

    public static void log(String logStr) {
    }

}
