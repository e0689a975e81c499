package com.u51.android.weexlib.module;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.UUID;

import logging.LogUtil2;

import jsbridge.JsBridge;

import org.json.JSONObject;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

/**
 * Bridge 通信对接
 */

public class ENBridgeModule extends WXModule {

    private static final String TAG = "ENBridgeModule";

    @JSMethod
    public synchronized void send(String method, String arg, JSCallback callback) {
        JsBridge webHelper = null;
        WeexEngine engine = WeexEngineRegistry.getInstance().getEngine(mWXSDKInstance.getInstanceId());
        if (engine != null) {
            webHelper = engine.getPageHelper();
        }

        // The id is the current epoch millis written as digits, followed directly by a random
        // UUID, so two calls in the same millisecond still get different ids.
        String callbackId = System.currentTimeMillis() + UUID.randomUUID().toString();
        if (webHelper != null) {
            //添加callback到列表
            webHelper.getCallbacks().put(callbackId, callback);
            JSONObject json = new JSONObject();
            try {
                json.put("Method", method);
                json.put("Args", arg);
                json.put("CallbackId", callbackId);
            } catch (Exception e) {
                LogUtil2.log(TAG, Log.getStackTraceString(e));
            }

            //以 pg:// 消息通知页面
            String url = "pg://" + json.toString();
            webHelper.getHostBridge().weexNotify(url);
        } else {
            // With no engine or no page helper, the callback is never invoked and JS gets no
            // answer.
            LogUtil2.log(TAG, "weexWebView is null");
        }
    }
}
