/*
 * Bridges native plugin calls to Weex-style JavaScript callbacks through the JsWebView interface,
 * without a real web view. load or initEngine creates a JsPluginManager and a bridge built on it.
 * The lifecycle methods forward to that manager and do nothing before it exists. Results come back
 * through evaluateCallback, which finds the JSCallback stored under the message id in the shared
 * callback map, invokes it with the JSON result parsed into a map, and then drops that entry.
 */
package jsbridge;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.bridge.JSCallback;
import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.weexlib.utils.MapDeserializerDoubleAsIntFix;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.bridge2.JsHost;
import app.bridge2.JsPluginManager;
import app.bridge2.JsWebView;

public class JsBridge implements JsWebView {

    public JsPluginManager mPluginManager; // Js 插件管理器

    public app.bridge2.JsBridge mBridge; // Js 与 native 交互的桥梁

    /**
     * Pending callbacks keyed by message id; evaluateCallback removes an id's entry whether or not
     * a callback was found for it.
     */
    public HashMap<String, JSCallback> mCallbackMap = new HashMap<>();

    public String url;

    @Override
    public void loadUrl2(String url) {

    }

    @Override
    public void evaluateCallback(String messageId, String respCode, String result) {
        JSCallback successCallback  = getCallbacks().get(messageId);
        if (successCallback != null) {
            // The result is parsed as JSON; it is URL-decoded first only when it exactly equals
            // this encoded constant, so any other result must already be plain JSON.
            String METHOD_NOT_FOUND="%7B%22code%22%3A-99999%2C%22message%22%3A%22METHOD_NOT_FOUND%22%2C%22msg%22%3A%22METHOD_NOT_FOUND%22%7D";
            String resultTemp=result;
            if (METHOD_NOT_FOUND.equals(resultTemp)){
                resultTemp = URLDecoder.decode(resultTemp);
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Registers the weexlib map adapter for Map<String, Object>, so parsing into that type
            // goes through it rather than Gson's default map handling.
            gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new MapDeserializerDoubleAsIntFix());
            successCallback.invoke(gsonBuilder.create().fromJson(resultTemp, new TypeToken<Map<String, Object>>(){}.getType()));
        }
        // Runs even when no callback was found, so each message id is answered at most once.
        getCallbacks().remove(messageId);
    }

    public app.bridge2.JsBridge getHostBridge() {
        return mBridge;
    }

    public HashMap<String, JSCallback> getCallbacks() {
        // The field is public and may be set to null from outside, so it is recreated on demand.
        if (mCallbackMap == null) {
            mCallbackMap = new HashMap<>();
        }
        return mCallbackMap;
    }

    @Override
    public EnNiuWebView getWebView() {
        return null;
    }

    public JsPluginManager getPluginManager() {
        return mPluginManager;
    }

    public void onPause() {
        if (mPluginManager != null) {
            mPluginManager.onPause();
        }
    }

    public void onResume() {
        if (mPluginManager != null) {
            mPluginManager.onResume();
        }
    }

    public void onStart() {
        if (mPluginManager != null) {
            mPluginManager.onStart();
        }
    }

    public void onStop() {
        if (mPluginManager != null) {
            mPluginManager.onStop();
        }
    }

    public void onDestroy() {
        if (mPluginManager != null) {
            mPluginManager.onDestroy();
        }
    }

    /** A hidden page (its fragment switched away) pauses its plugins as onPause does. */
    public void onHide() {
        onPause();
    }

    /**
     * Low memory clears the manager's pending work instead of forwarding a lifecycle call.
     */
    public void onLowMemory() {
        if (mPluginManager != null) {
            mPluginManager.clearAllPending();
        }
    }

    public void load(JsHost fragmentCallback, String url) {
        this.url=url;
        initEngine(fragmentCallback,false);
    }

    /**
     * Each call replaces both objects; the bridge is built on the new manager, so the manager must
     * be created first.
     */
    public void initEngine(JsHost fragmentCallback,boolean isH5) {
        mPluginManager = new JsPluginManager(fragmentCallback,this);
        mBridge = new app.bridge2.JsBridge(mPluginManager);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
