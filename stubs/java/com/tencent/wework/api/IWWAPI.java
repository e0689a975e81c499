// Stand-in for the WeWork SDK's IWWAPI (the SDK is not served). As the SDK does: WeWork counts as
// installed when the package manager knows com.tencent.wework; sendMessage keeps the message
// (lastMessage) and starts WeWork's share activity; WeWork's reply comes back to the app through
// the registered scheme as an intent that handleIntent turns into a WWAuthMessage.Resp for the
// handler given with the message (extra "_ww_errcode").
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class IWWAPI {
    public static final String PACKAGE = "com.tencent.wework";
    public static BaseMessage lastMessage;
    static IWWAPIEventHandler pendingHandler;
    private final Context context;
    private String scheme;

    IWWAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String scheme) {
        this.scheme = scheme;
        return true;
    }

    public boolean isWWAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWWAppSupportAPI() {
        return isWWAppInstalled();
    }

    public boolean openWWApp() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        if (launch == null) return false;
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean sendMessage(BaseMessage message) {
        return sendMessage(message, null);
    }

    public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
        if (!isWWAppInstalled()) return false;
        lastMessage = message;
        pendingHandler = handler;
        Intent intent = new Intent("com.tencent.wework.api.share").setPackage(PACKAGE)
                .putExtra("_ww_scheme", scheme).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("_ww_errcode") || pendingHandler == null) return false;
        WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
        resp.errCode = intent.getIntExtra("_ww_errcode", 0);
        IWWAPIEventHandler handler = pendingHandler;
        pendingHandler = null;
        handler.handleResp(resp);
        return true;
    }
}
