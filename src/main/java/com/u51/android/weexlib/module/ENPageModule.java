/*
 * Gives Weex JS page-level control. The back-key methods look up the WeexEngine registered for
 * this instance id and register, fire or remove token-keyed back handlers on it. replace opens a
 * new Weex page and closes the current activity, and stack describes each activity held by
 * WeexActivityStack. When no engine is registered, the back-key methods fall back to null, false
 * or no action.
 */
package com.u51.android.weexlib.module;

import android.util.Log;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.u51.android.jsbridgeweb.activity.ElneTixViewActivity;
import com.u51.android.weexlib.ui.WeexShellActivity;

import weex.hybrid.WeexActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import weexutil.CallbackUtil;
import logging.LogUtil2;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;
import app.weex.WeexShell;

/**
 * 页面相关操作
 */

public class ENPageModule extends WXModule {

    private static final String TAG = "ENPageModule";

    /**
     * Prefix of each back-key token; addBackKeyEvent appends a random UUID, and JS must pass the
     * whole token back to removeBackKeyEvent.
     */
    public static final String KEY_BACK_KEY_TOKEN = "backkeytoken:";

    /**
     * 添加物理返回键处理方案
     */
    @JSMethod(uiThread = false)
    public String addBackKeyEvent() {
        WeexEngine engine = WeexEngineRegistry.getInstance().getEngine(mWXSDKInstance.getInstanceId());
        if (engine != null) {
            String backKeyToken = KEY_BACK_KEY_TOKEN + UUID.randomUUID().toString();
            engine.addBackEvent(backKeyToken);
            return backKeyToken;
        }

        return null;
    }

    /**
     * 触发物理返回键事件处理
     *
     * @return true-代表由js已经处理了返回键，false-代表由js交给native处理
     */
    @JSMethod(uiThread = false)
    public boolean fireBackKeyEvent() {
        WeexEngine engine = WeexEngineRegistry.getInstance().getEngine(mWXSDKInstance.getInstanceId());
        if (engine != null) {
            return engine.processBackKey();
        }

        // With no engine, JS cannot have handled the key, so false hands the back press to native.
        return false;
    }

    /**
     * 取消物理返回键的ｊｓ处理方案
     */
    @JSMethod(uiThread = false)
    public void removeBackKeyEvent(String backKeyToken) {
        WeexEngine engine = WeexEngineRegistry.getInstance().getEngine(mWXSDKInstance.getInstanceId());
        if (engine != null) {
            engine.removeBackEvent(backKeyToken);
        }
    }

    /**
     * 用链接替换当前页面
     *
     * @param url 页面url
     */
    @JSMethod
    public void replace(String url, JSCallback callback) {
        // The new page is opened from the current context before that activity is finished.
        // Finishing happens only when the context is an Activity, and success is reported either
        // way.
        WeexShell.openWeex(mWXSDKInstance.getContext(), url);
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
        CallbackUtil.success(callback);
    }

    /**
     * 查询 Native 页面栈
     */
    @JSMethod(uiThread = false)
    public void stack(JSCallback callback) {
        try {
            List<Activity> list = WeexActivityStack.getInstance().getActivities();
            List<Object> pages = new ArrayList<>();
            // Entries follow the list order. Weex pages report their Weex URL with type weex,
            // ElneTixViewActivity reports its url field with type hybrid, and any other activity
            // reports its class name as url with type native.
            for (Activity activity : list) {
                PageInfo pageInfo = new PageInfo();
                if (activity instanceof WeexShellActivity) {
                    pageInfo.setUrl(((WeexShellActivity) activity).getWeexUrl());
                    pageInfo.setType("weex");
                } else if (activity instanceof ElneTixViewActivity) {
                    pageInfo.setUrl(((ElneTixViewActivity) activity).url);
                    pageInfo.setType("hybrid");
                } else {
                    pageInfo.setUrl(activity.getClass().getName());
                    pageInfo.setType("native");
                }
                // Output is built as fastjson objects with keys type and url; PageInfo's Gson
                // annotations play no part on this path.
                JSONObject page = new JSONObject();
                page.put("type", pageInfo.getType());
                page.put("url", pageInfo.getUrl());
                pages.add(page);
            }
            CallbackUtil.success(callback, pages);
        } catch (Exception e) {
            // Any failure while walking the stack is logged and answered with an error callback
            // instead of a partial list.
            LogUtil2.error(TAG, Log.getStackTraceString(e));
            CallbackUtil.error(callback);
        }
    }

    /**
     * Holder for one page's type and url while stack builds its output.
     */
    public static class PageInfo {
        @SerializedName("type")
        private String type;

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
