/*
 * Runs one QQ action (login, share to friends or share to Qzone), chosen by the KEY_FUNC intent
 * extra, and closes itself once the action is over. On a fresh start, onCreate builds the Tencent
 * instance and starts the action. The QQ SDK reports back through onActivityResult, which passes
 * the result to the login or share listener; each listener notifies EventCenter and closes the
 * page through finishFromCallback. onResume also closes the page when it was recreated from saved
 * state or is resumed a second time, and finishSafely lets all these paths ask for a finish
 * without conflict.
 */
package com.u51.android.sharesdk.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.u51.android.sharesdk.R;
import com.u51.android.sharesdk.common.BaseProxyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import com.tencent.tauth.UiError;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.IUiListener;

import app.tracking2.ActivityTracker;

import app.config2.SdkInitializer;

import app.util2.SsoTokenStore;
import app.util2.ToastUtils;

import app.event.EventCenter;
import app.event.StatusResult;
import app.event.Token;

public class QQProxyActivity extends BaseProxyActivity {
    /**
     * Created only in onCreate's fresh-start branch or lazily by the share methods, and set to
     * null in onDestroy.
     */
    public Tencent tencent = null;
    public IUiListener loginListener = null;
    public IUiListener shareListener = null;
    public Bundle mBundle = null;  // 保存的实例状态，非空表示页面被重建
    /**
     * Stays false until the first onResume; any later onResume that finds it true schedules the
     * finish.
     */
    public boolean mShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("QQProxyActivity", "onCreate");
        mBundle = null;
        // A restored state means the action was already started before recreation, so nothing is
        // started again and onResume closes the page instead.
        if (savedInstanceState != null) {
            mBundle = savedInstanceState;
        } else {
            tencent = Tencent.createInstance(SdkInitializer.getConfig().getQqAppId(), getApplicationContext());
            Intent data = getIntent();
            // A value matching none of the three actions starts nothing, and the page stays open
            // until a second onResume schedules its finish.
            String qqAction = data.getStringExtra("KEY_FUNC");
            if (qqAction.equals("LOGIN")) {
                startLogin();
            } else if (qqAction.equals("SHARE_QQ_FRIENDS")) {
                shareToFriends();
            } else if (qqAction.equals("SHARE_QZONE")) {
                shareToQzone();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("QQProxyActivity", "onRestart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("QQProxyActivity", "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("QQProxyActivity", "onPause");
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        Log.e("QQProxyActivity", "onResume");
        super.onResume();
        // Trace: on a fresh launch, the first onResume sees mBundle null and mShown false, so
        // nothing is scheduled; after QQ returns, the second onResume finds mShown true and
        // finishes the page 500 ms later.
        if (mBundle != null) {
            finishDelayed();
        } else if (mShown) {
            finishDelayed();  // mShown 表示曾经OnResume过，即再次回到这个页面的时候
        }
        mShown = true;
        ActivityTracker.getInstance().onActivityResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adding a key keeps the restored bundle non-null, which is the condition onCreate uses to
        // skip restarting the action.
        outState.putString("RESTART", "restart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转交给已注册的监听器
        if (loginListener != null) {
            Tencent.handleActivityResult(requestCode, resultCode, data, loginListener);
        }
        // Both listeners are tried, but each onCreate path sets at most one of them, so normally
        // only one gets the result.
        if (shareListener != null) {
            Tencent.handleActivityResult(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("QQProxyActivity", "onDestroy");
        tencent = null;
        loginListener = null;
        shareListener = null;
        // Drops the pending runnable from finishDelayed so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 开启QQ授权流程
     */
    public void startLogin() {
        WeakReference<QQProxyActivity> reference = new WeakReference<>(this);
        loginListener = new LoginListener(reference.get());
        // With a valid session no login is started; the current token is reported and the page
        // finishes.
        if (!tencent.isSessionValid()) {
            // The scopes are passed as one comma-separated string, and the outcome arrives in
            // loginListener through onActivityResult.
            tencent.login(reference.get(), "get_user_info,get_simple_userinfo,get_user_profile,add_share", loginListener);
        } else {
            EventCenter.getInstance().notifyToken(new Token(tencent.getAccessToken()));
            finishSafely();
        }
    }

    /**
     * 授权回调监听器
     */
    public class LoginListener implements IUiListener {

        /**
         * Receives the reference's get() while the outer activity is alive, so it is that
         * activity; the callbacks still check it for null.
         */
        public QQProxyActivity activity;

        public LoginListener(QQProxyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Object response) {
            try {
                // Returning here still runs the finally block, so a null response closes the page
                // without reporting a token.
                if (response == null) {
                    return;
                }
                JSONObject json = new JSONObject(response.toString());
                // Each value stays null when its key is absent; org.json's getString also returns
                // numeric values such as expires_in as text.
                String openId = null;
                if (json.has("openid")) {
                    openId = json.getString("openid");
                }
                String token = null;
                if (json.has("access_token")) {
                    token = json.getString("access_token");
                }
                String expiresIn = null;
                if (json.has("expires_in")) {
                    expiresIn = json.getString("expires_in");
                }

                if (activity != null) {
                    // The values are saved before the token check, so an empty or missing token is
                    // still stored.
                    SsoTokenStore.saveQqToken(activity.getApplicationContext(), openId, token, expiresIn);
                    // An empty token shows the failure toast and returns before notifyToken; the
                    // finally block still closes the page.
                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.showToast(activity, getResources().getString(R.string.sharesdk_login_failed));
                        return;
                    }
                    // getTencent reads the outer activity's field, which onDestroy sets to null,
                    // so it is checked before use.
                    if (getTencent(QQProxyActivity.this) != null) {
                        getTencent(QQProxyActivity.this).initSession(activity);
                    }
                }
                // When activity is null this line is still reached, and the token is reported
                // without being saved.
                EventCenter.getInstance().notifyToken(new Token(token));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (activity != null) {
                    finishFromCallback(activity);
                }
            }
        }

        @Override
        public void onError(UiError error) {
            // The SDK's error message is shown as is, and no token or status is sent for a failed
            // login.
            ToastUtils.showToast(QQProxyActivity.this, error.message);
            if (activity != null) {
                finishFromCallback(activity);
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(QQProxyActivity.this, QQProxyActivity.this.getString(R.string.sharesdk_login_cancel));
            if (activity != null) {
                finishFromCallback(activity);
            }
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * 分享到好友
     */
    public void shareToFriends() {
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putInt("req_type", 1);
        params.putString("title",  getShareTitle());
        params.putString("summary", getDesc());
        params.putString("targetUrl", getUrl());
        params.putString("appName", SdkInitializer.getConfig().getAppName());
        params.putString("imageUrl", getImgUrl());
        params.putInt("cflag", 2);
        // The instance may be missing here, so it is created on demand with the configured app id.
        if (tencent == null) {
            tencent = Tencent.createInstance(SdkInitializer.getConfig().getQqAppId(), getApplicationContext());
        }
        shareListener = new ShareListener();
        tencent.shareToQq(this, params, shareListener);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", getShareTitle());
        params.putString("summary", getDesc());
        params.putString("targetUrl", getUrl());
        ArrayList<String> imageUrls = new ArrayList<>();
        // A null or empty image URL leaves the list empty, and the empty list is still put under
        // imageUrl.
        if (!TextUtils.isEmpty(getImgUrl())) {
            imageUrls.add(getImgUrl());
        }
        params.putStringArrayList("imageUrl", imageUrls);
        if (tencent == null) {
            tencent = Tencent.createInstance(SdkInitializer.getConfig().getQqAppId(), getApplicationContext());
        }
        shareListener = new ShareListener();
        tencent.shareToQzone(this, params, shareListener);
    }

    /**
     * 分享回调监听器
     */
    public class ShareListener implements IUiListener {

        public ShareListener() {
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(QQProxyActivity.this, QQProxyActivity.this.getString(R.string.sharesdk_share_success));
            // Every share result sends a first argument of 2; the second is 0 here, 1 on error and
            // -3 on cancel.
            EventCenter.getInstance().notifyStatus(new StatusResult(2, 0));
            finishFromCallback(QQProxyActivity.this);
        }

        @Override
        public void onError(UiError error) {

            ToastUtils.showToast(QQProxyActivity.this, QQProxyActivity.this.getString(R.string.sharesdk_share_failed));
            EventCenter.getInstance().notifyStatus(new StatusResult(2, 1));
            finishFromCallback(QQProxyActivity.this);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(QQProxyActivity.this, QQProxyActivity.this.getString(R.string.sharesdk_share_cancel));
            EventCenter.getInstance().notifyStatus(new StatusResult(2, -3));
            finishFromCallback(QQProxyActivity.this);
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * Returns null once onDestroy has run, because it reads the field directly.
     */
    public static Tencent getTencent(QQProxyActivity activity) {
        return activity.tencent;
    }

    /**
     * Used by both listener classes and the delayed runnable so that every close goes through
     * finishSafely.
     */
    public static void finishFromCallback(QQProxyActivity activity) {
        activity.finishSafely();
    }

    public void finishDelayed() {
        // If a listener closes the page during the 500 ms wait, finishSafely turns this later call
        // into a no-op.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishFromCallback(QQProxyActivity.this);
            }
        }, 500L);
    }

    public final void finishSafely() {
        // The isFinishing check lets the listener, the delayed runnable and the valid-session
        // branch each request a finish without calling finish twice.
        if (!isFinishing()) {
            finish();
        }
    }
}
