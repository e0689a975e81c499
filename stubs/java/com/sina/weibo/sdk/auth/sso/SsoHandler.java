// Stand-in for the Weibo SDK 3.x com.sina.weibo.sdk.auth.sso.SsoHandler (not served). As the SDK
// does: authorize starts Weibo's SSO activity for a result (request code 32973); Weibo's answer
// reaches the activity's onActivityResult, and authorizeCallBack gives the listener the returned
// extras (access_token, expires_in, uid), a cancel, or an error ("error" extra).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity")
                .putExtra("appKey", authInfo.appKey).putExtra("redirectUri", authInfo.redirectUrl)
                .putExtra("scope", authInfo.scope).putExtra("packagename", activity.getPackageName());
        activity.startActivityForResult(intent, 32973);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != 32973 || listener == null) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getStringExtra("error") != null) {
            listener.onWeiboException(new WeiboException(data.getStringExtra("error")));
        } else {
            listener.onComplete(data.getExtras());
        }
    }
}
