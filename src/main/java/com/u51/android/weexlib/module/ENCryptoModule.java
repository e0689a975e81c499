/*
 * Exposes RSA decrypt, encrypt, sign and verify to Weex JS, each delegating to RsaUtil off the UI
 * thread. Each method answers twice: by its return value and, when a callback is given, through
 * that callback. The decrypt, encrypt and sign results are wrapped with JsResult.wrap before they
 * reach the callback, while the verify boolean is passed unwrapped.
 */
package com.u51.android.weexlib.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import weexutil.JsResult;
import weexutil.RsaUtil;

public class ENCryptoModule extends WXModule {

    //rsa

    @JSMethod(uiThread = false)
    public String rsaDecrypt(String pri, String content, JSCallback callback) {
        // If RsaUtil throws, this empty string is what gets delivered to the callback and
        // returned.
        String result = "";
        try {
            result = RsaUtil.decrypt(content, pri);
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.invoke(JsResult.wrap(result));
        }
        return result;
    }

    @JSMethod(uiThread = false)
    public String rsaEncrypt(String pub, String data, JSCallback callback) {
        String result = "";
        try {
            result = RsaUtil.encrypt(data, pub);
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.invoke(JsResult.wrap(result));
        }
        return result;
    }

    @JSMethod(uiThread = false)
    public String rsaSign(String data, String pri, JSCallback callback) {
        String result = "";
        try {
            result = RsaUtil.sign(data, pri);
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.invoke(JsResult.wrap(result));
        }
        return result;
    }

    @JSMethod(uiThread = false)
    public boolean rsaSignVerify(String sign, String pub, JSCallback callback) {
        // Stays false if RsaUtil.verify throws.
        boolean result = false;
        try {
            result = RsaUtil.verify(sign, pub);
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.invoke(result);
        }
        return result;
    }

}
