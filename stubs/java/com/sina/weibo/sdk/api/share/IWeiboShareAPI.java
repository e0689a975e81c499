// Stand-in for the Weibo SDK 3.x api.share.IWeiboShareAPI (the SDK is not served). As the SDK
// does: Weibo counts as installed when the package manager knows com.sina.weibo; sendRequest
// keeps the request (lastRequest) and starts Weibo's share activity; Weibo answers by starting
// the calling activity again with action com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY and
// extras "_weibo_resp_errcode" / "_weibo_resp_errstr", which handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IWeiboShareAPI {
    public static final String PACKAGE = "com.sina.weibo";
    public static BaseRequest lastRequest;
    private final Context context;
    private final String appKey;

    IWeiboShareAPI(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public boolean registerApp() {
        return isWeiboAppInstalled();
    }

    public boolean isWeiboAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (!isWeiboAppInstalled()) return false;
        lastRequest = request;
        activity.startActivity(new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(PACKAGE)
                .putExtra("_weibo_appKey", appKey).putExtra("_weibo_appPackage", activity.getPackageName())
                .putExtra("_weibo_transaction", request.transaction));
        return true;
    }

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) return false;
        BaseResponse resp = new BaseResponse();
        resp.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
        resp.errMsg = intent.getStringExtra("_weibo_resp_errstr");
        resp.transaction = intent.getStringExtra("_weibo_transaction");
        handler.onResponse(resp);
        return true;
    }
}
