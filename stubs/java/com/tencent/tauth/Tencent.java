// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (the SDK is not served). As the SDK
// does: login and shares start QQ's agent activity for a result (request codes 11101 login,
// 10103 QQ share, 10104 Qzone share), keeping the last params (lastParams); QQ's answer comes back
// to the calling activity's onActivityResult, where handleActivityResult reads it (extras
// "key_error_code" 0 done / -1 cancel / other error, "key_error_msg", "key_response" JSON) and
// calls the listener. A login's answer keeps its access_token, which getAccessToken gives.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
    public static final String PACKAGE = "com.tencent.mobileqq";
    public static Bundle lastParams;
    private final String appId;
    private boolean session;
    private static String accessToken;

    Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return session;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        return start(activity, "action_login", params, 11101);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void initSession(Activity activity) {
        session = true;
    }

    public void shareToQq(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "action_share_qq", params, 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "action_share_qzone", params, 10104);
    }

    private int start(Activity activity, String action, Bundle params, int requestCode) {
        lastParams = params;
        Intent intent = new Intent().setClassName(PACKAGE, "com.tencent.open.agent.AgentActivity")
                .putExtra("key_action", action).putExtra("key_params", params).putExtra("key_appid", appId);
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        if (data == null || resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        int code = data.getIntExtra("key_error_code", 0);
        if (code == 0) {
            try {
                String response = data.getStringExtra("key_response");
                JSONObject json = new JSONObject(response == null ? "{}" : response);
                if (requestCode == 11101) accessToken = json.optString("access_token", null);
                listener.onComplete(json);
            } catch (Exception e) {
                listener.onError(new UiError(-4, e.getMessage()));
            }
        } else if (code == -1) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(code, data.getStringExtra("key_error_msg")));
        }
        return true;
    }
}
