// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served): the
// helper. The environment is usable with a ready SIM that reports its number and a mobile data
// connection; getLoginToken opens LoginAuthActivity, whose login button answers
// {"code":"600000","token":Base64("carrier:" + SIM number + ":" + nonce)} (the token the stand-in
// server's /authorize/login-register reads), and whose back answers {"code":"700000"}.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    static PhoneNumberAuthHelper instance;

    final Context context;
    TokenResultListener authListener;
    AuthUIControlClickListener uiClickListener;
    AuthUIConfig uiConfig;
    String sdkInfo;
    final Map<String, AuthRegisterViewConfig> customViews = new LinkedHashMap<>();
    LoginAuthActivity page;

    PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context, listener);
        } else {
            instance.authListener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        customViews.put(id, config);
    }

    /** The SIM's number, or null without a ready SIM or the permission to read it. */
    String simNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return null;
            String number = tm.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean checkEnvAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return simNumber() != null && info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void getLoginToken(Context from, int timeoutMillis) {
        if (!checkEnvAvailable()) {
            if (authListener != null) authListener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"移动网络未开启或无SIM卡\"}");
            return;
        }
        Intent intent = new Intent(from, LoginAuthActivity.class);
        if (!(from instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public void hideLoginLoading() {
        if (page != null) page.hideLoading();
    }
}
