/*
 * Runs Weibo single sign-on for login from a short-lived proxy screen and reports the outcome as
 * app events. On a fresh launch, onCreate starts authorization; startAuthorize builds the
 * AuthInfo, SsoHandler and AuthListener and asks the handler to authorize. When the Weibo app
 * returns, onActivityResult passes the result to the handler, which calls back into AuthListener.
 * AuthListener saves a valid token and posts the login details through EventCenter, shows a toast
 * on failure or cancel, and closes the screen in every case.
 */
package com.u51.android.sharesdk.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.u51.android.sharesdk.R;
import com.u51.android.sharesdk.common.BaseProxyActivity;

import app.tracking2.ActivityTracker;

import app.util2.ToastUtils;
import app.util2.SsoTokenStore;
import app.config2.SdkInitializer;
import app.event.EventCenter;
import app.event.LoginParams;

public class WeiboLoginProxyActivity extends BaseProxyActivity {

	public IWeiboShareAPI weiboApi = null;

	public SsoHandler ssoHandler = null;

	public AuthInfo authInfo;

	public AuthListener authListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		weiboApi = WeiboShareSDK.createWeiboAPI(this, SdkInitializer.getConfig().getWeiboAppKey());

		// A non-null savedInstanceState means the activity was recreated, so it closes rather than
		// launching a second authorization.
		if (savedInstanceState == null)
			startAuthorize();
		else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ActivityTracker.getInstance().onKeyEvent(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(WeiboLoginProxyActivity.class.getSimpleName(), "onPause");
		ActivityTracker.getInstance().onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(WeiboLoginProxyActivity.class.getSimpleName(), "onResume");
		ActivityTracker.getInstance().onActivityResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(WeiboLoginProxyActivity.class.getSimpleName(), "onStop");
	}

	@Override
	public void onDestroy() {
		// Clearing these drops the handler and the inner listener, both of which hold this
		// activity, once it is destroyed.
		ssoHandler = null;
		authInfo = null;
		authListener = null;
		super.onDestroy();
		Log.e(WeiboLoginProxyActivity.class.getSimpleName(), "onDestroy");
	}

	/**
	 * Each of the three objects is created only while it is still null, so a repeat call reuses
	 * the same handler and listener.
	 */
	public void startAuthorize() {
		// The last constructor argument is a comma-separated scope string naming the Weibo
		// permissions requested.
		if (authInfo == null)
			authInfo = new AuthInfo(this, SdkInitializer.getConfig().getWeiboAppKey(),
					SdkInitializer.getConfig().getWeiboRedirectUrl(),
					"email," + "direct_messages_read,"
							+ "direct_messages_write,"
							+ "friendships_groups_read,"
							+ "friendships_groups_write,"
							+ "statuses_to_me_read,"
							+ "follow_app_official_microblog,"
							+ "invitation_write");
		if (ssoHandler == null)
			ssoHandler = new SsoHandler(this, authInfo);
		if (authListener == null)
			authListener = new AuthListener();
		try {
			// If authorize throws, the user sees the login-failed text and the screen closes, so
			// no listener callback follows.
			ssoHandler.authorize(authListener);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, getResources().getString(R.string.sharesdk_login_failed));
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check covers results that arrive after onDestroy has cleared the handler. A
		// thrown error shows the failure toast but leaves the screen open.
		if (ssoHandler != null) {
			try {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(this, getResources().getString(R.string.sharesdk_login_failed));
			}
		}
	}

	public class AuthListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			finish();
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// Only a valid session is stored through SsoTokenStore and forwarded; otherwise the
			// user gets the login-failed toast and nothing is posted.
			if (accessToken.isSessionValid()) {
				SsoTokenStore.saveWeiboToken(WeiboLoginProxyActivity.this, accessToken);
				String transaction = values.getString(
						"_weibo_transaction");
				String access_token = values
						.getString("access_token");
				String refresh_token = values.getString(
						"refresh_token");
				String expires_in = values.getString(
						"expires_in");
				String appPackage = values.getString(
						"_weibo_appPackage");
				String nickName = values.getString(
						"com.sina.weibo.intent.extra.NICK_NAME");
				String userName = values.getString("userName");
				String uid = values.getString("uid");
				String userIcon = values
						.getString("com.sina.weibo.intent.extra.USER_ICON");
				// LoginParams is built from the parsed token, and each bundle string goes into the
				// setter beside it, for example uid into setOpenId and the user icon into
				// setAvatarUrl. A key missing from the bundle gives null.
				LoginParams loginParams = new LoginParams(accessToken.getToken());
				loginParams.setNickname(transaction);
				loginParams.setPhone(access_token);
				loginParams.setPassword(refresh_token);
				loginParams.setSmsCode(expires_in);
				loginParams.setEmail(appPackage);
				loginParams.setToken(nickName);
				loginParams.setSessionId(userName);
				loginParams.setOpenId(uid);
				loginParams.setAvatarUrl(userIcon);
				EventCenter.getInstance().notifyLoginInfo(loginParams);
			} else {
				String code = values.getString("code", "");
				ToastUtils.showToast(WeiboLoginProxyActivity.this,
						getResources().getString(R.string.sharesdk_login_failed));
			}
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// An SDK error during login ends like an invalid token: a failure toast, no event, and
			// the screen closes.
			ToastUtils.showToast(WeiboLoginProxyActivity.this,
					getResources().getString(R.string.sharesdk_login_failed));
			finish();
		}

		@Override
		public void onCancel() {
			ToastUtils.showToast(WeiboLoginProxyActivity.this,
					getString(R.string.sharesdk_login_cancel));
			finish();
		}
	}
}
