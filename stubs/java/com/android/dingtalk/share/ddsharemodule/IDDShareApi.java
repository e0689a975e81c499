// Stand-in for the DingTalk share SDK's IDDShareApi (the SDK is not served). As the SDK does: the
// app counts as installed when the package manager knows com.alibaba.android.rimet; sendReq hands
// the message to DingTalk's share activity (and keeps it as lastReq); DingTalk's reply comes back
// to the app's <package>.ddshare.DDShareActivity, whose intent handleIntent reads
// (extras "_dd_errcode", "_dd_errstr", "_dd_type").
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class IDDShareApi {
    public static final String PACKAGE = "com.alibaba.android.rimet";
    public static BaseReq lastReq;
    private final Context context;
    private final String appKey;

    IDDShareApi(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public boolean isDDAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isDDSupportAPI() {
        return isDDAppInstalled();
    }

    public boolean openDDApp(android.app.Activity activity) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        if (launch == null) return false;
        activity.startActivity(launch);
        return true;
    }

    public boolean sendReq(BaseReq req) {
        if (!isDDAppInstalled()) return false;
        lastReq = req;
        Intent intent = new Intent("com.alibaba.android.rimet.share").setPackage(PACKAGE)
                .putExtra("_dd_appkey", appKey).putExtra("_dd_callback_package", context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("_dd_errcode")) return false;
        BaseResp resp = new SendMessageToDD.Resp();
        resp.mErrCode = intent.getIntExtra("_dd_errcode", BaseResp.ErrCode.ERR_OK);
        resp.mErrStr = intent.getStringExtra("_dd_errstr");
        handler.onResp(resp);
        return true;
    }
}
