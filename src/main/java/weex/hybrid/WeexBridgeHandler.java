/*
 * Connects script calls from a Weex page to its native host. invokeNative lets the host fragment
 * try each call first, then falls back to built-in handlers for exiting and for styling the
 * navigation bar. startActivityForResult and onActivityResult keep a single pending plugin
 * callback for an activity result. setWeexPage must be called first, because invokeNative returns
 * null while the engine is missing.
 */
package weex.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.u51.android.jsbridgeweb.util.ArgsUtil;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.component.WeexNaviBar;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsPluginManager;
import jsbridge.FragmentCallback;
import app.json.GsonUtil;
import app.hybrid.plugins.SetNavigationBarBgGradientPlugin;
import app.hybrid.plugins.SetNavigationBarBgImagePlugin;
import app.weex.WeexEngine;

public class WeexBridgeHandler implements JsHost {

    public WeexEngine weexPage;
    public FragmentCallback host;
    public WeexNaviBar naviBar;
    public JsPlugin2 callback;
    public int requestCode;
    public WeexBridgeHandler(FragmentCallback host){
        this.host = host;
        // The navigation bar is looked up once, in the host's content view, when the handler is
        // created.
        this.naviBar = (WeexNaviBar) host.getContentView().findViewById(R.id.weex_title_layout);
    }

    @Override
    public Object invokeNative(String handlerName, Object data) {
        // A null return means the call was not handled.
        if (TextUtils.isEmpty(handlerName) || getActivity() == null || weexPage == null || host == null) {
            return null;
        }
        // The host gets the first chance to handle the call. Any non-null result it returns is
        // used as is.
        Object result = host.invokeBridge(handlerName, data);
        if (result != null) {
            return result;
        }

        // Empty arguments send exit code 1 with an empty string. Otherwise code 0 is sent with the
        // converted arguments. The result is set before finish so it goes back with the closing
        // activity.
        if(handlerName.equals("message_hybrid_exit_app")){
            String exitArgs = (String) data;
            if(TextUtils.isEmpty(exitArgs)){
                sendExitResult(1, "");
                getActivity().finish();
            }else{
                String args = ArgsUtil.convert(exitArgs);
                sendExitResult(0, args);
                getActivity().finish();
            }
            return true;
        }
        //设置导航栏背景图
        else if (handlerName.equals("message_hybrid_set_navigationbar_bg_image")) {
            if (data instanceof String) {
                SetNavigationBarBgImagePlugin.BgImageParams params = GsonUtil.fromJson2((String) data,
                        SetNavigationBarBgImagePlugin.BgImageParams.class);
                // Each navigation-bar handler re-applies the page's status bar before changing the
                // bar background.
                naviBar.applyStatusBar(weexPage.getStatusBar(), true);
                naviBar.setNavigationBarBgImage(params.url);
                return true;
            }

            // False means the name was recognised but the data was not a string, unlike null,
            // which means the name is unknown.
            return false;
        }
        //设置导航栏背景渐变色
        else if (handlerName.equals("message_hybrid_set_navigationbar_bg_gradient")) {
            if (data instanceof String) {
                SetNavigationBarBgGradientPlugin.GradientParams params = GsonUtil.fromJson2((String) data,
                        SetNavigationBarBgGradientPlugin.GradientParams.class);
                naviBar.applyStatusBar(weexPage.getStatusBar(), true);
                naviBar.setNavigationBarBgGradient(params.colorStart, params.colorEnd, params.mode);
                return true;
            }
            return false;
        }
        //设置导航栏背景透明
        else if (handlerName.equals("message_hybrid_set_navigationbar_bg_transparent")) {
            naviBar.applyStatusBar(weexPage.getStatusBar(), true);
            naviBar.setNavigationBarBgTransparent();
            return true;
        }

        // Names that neither the host nor these branches handle return null.
        return null;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    public JsPluginManager getPluginManager() {
        // Returns null when the engine or its page helper is absent.
        return weexPage                           != null
                && weexPage.getPageHelper()       != null
                ? weexPage.getPageHelper().getPluginManager() : null;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setWeexPage(WeexEngine weexPage) {
        this.weexPage = weexPage;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field is cleared before the call, so a callback runs at most once. A plugin
        // registered during that call is also not overwritten.
        JsPlugin2 callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void sendExitResult(int code, String args){
        HybridConfig.log("WeexEnNiuWebActivityInt", "setActivityResult-receiveExitAppCallback :: code为"+code+";args为"+args);
        Intent intent = new Intent();
        intent.putExtra("exitCode", code);
        intent.putExtra("exitArgs", args);
        // The result is always RESULT_OK. The exit code travels in the extras.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }

    @Override
    public String getId() {
        // Gives "Weex|" followed by the instance id, or an empty string when there is no instance.
        return weexPage != null && weexPage.getWxInstance() != null ? "Weex|" + weexPage.getWxInstance().getInstanceId() : "";
    }

    @Override
    public String getType() {
        return "Weex";
    }

    @Override
    public void addPlugin(JsPlugin2 callback) {
        // A displaced callback gets result code 0 with null data. Because setRequestCode runs
        // after addPlugin, requestCode still holds that callback's own code.
        if (this.callback != null) {
            this.callback.onActivityResult(this.requestCode, 0, null);
        }

        this.callback = callback;
    }

    @Override
    public void startActivityForResult(JsPlugin2 callback, Intent intent, int requestCode) {
        addPlugin(callback);

        try {
            // The new code is stored only after any older callback has been notified with its own
            // code.
            setRequestCode(requestCode);
            host.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If the launch throws, the pending callback is dropped and gets a call with result
            // code 0 and null data, so it is not left waiting.
            this.callback = null;
            if (callback != null) {
                callback.onActivityResult(requestCode, 0, null);
            }
        }
    }
}
