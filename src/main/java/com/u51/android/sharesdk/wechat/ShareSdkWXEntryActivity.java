/*
 * Receives the callbacks that the WeChat app sends back after a login, a share or a mini-program
 * launch, and turns each response into an app event. onCreate builds and registers the WeChat API
 * with the configured app id, then hands the launching intent to that API, which calls onResp on
 * this activity. onResp posts a SessionKey for a successful login whose transaction matches
 * SocialLogin.wxTransaction, and a RefreshResult with a numeric code for everything else; it then
 * finishes. Other code can set the static showToast flag to silence the toast for one response,
 * because finish always sets it back to true.
 */
package com.u51.android.sharesdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u51.android.sharesdk.R;

import app.share.SocialLogin;

import app.tracking2.ActivityTracker;

import app.config2.SdkInitializer;

import app.util2.ToastUtils;

import app.event.EventCenter;
import app.event.SessionKey;
import app.event.RefreshResult;

public class ShareSdkWXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent when later intents reach this same instance.
	 */
	public IWXAPI wxApi;
	
	public static boolean showToast = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, SdkInitializer.getConfig().getWechatAppId(), true);
		wxApi.registerApp(SdkInitializer.getConfig().getWechatAppId());
		try {
			// If handleIntent returns false or throws, the intent held no WeChat response, so the
			// screen closes at once instead of staying open and empty.
			if (!wxApi.handleIntent(getIntent(), this)) {
				finish();
			}
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// -9 is the fallback code for any errCode that no case below lists.
		int result = -9;
		String info = null;
		RefreshResult refreshResult = new RefreshResult();

		// Mini-program results show no toast. On success they carry the mini program's extMsg as
		// data; other errors map to -3 for cancel, -5 for send failed, -4 for denied, -6 for
		// unsupported and -9 for anything else.
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			// 处理小程序调起回调
			WXLaunchMiniProgram.Resp r = (WXLaunchMiniProgram.Resp) resp;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				info = r.extMsg;
				refreshResult.setCode(0);
				refreshResult.setData(info);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				refreshResult.setCode(-3);
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				refreshResult.setCode(-5);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				refreshResult.setCode(-4);
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				refreshResult.setCode(-6);
				break;
			default:
				refreshResult.setCode(-9);
				break;
			}
			EventCenter.getInstance().notifyRefresh(refreshResult);
			finish();
			return;
		}

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// A successful login posts only the authorization code, as a SessionKey, and returns
			// early, so it sends neither a toast nor a RefreshResult.
			if (resp.transaction.equals(SocialLogin.wxTransaction)) {
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				String code = authResp.code;
				SessionKey sessionKey = new SessionKey(code);
				EventCenter.getInstance().notifySessionKey(sessionKey);
				finish();
				return;
			} else {
				info = getResources().getString(R.string.sharesdk_share_success);
				result = 0;
			}
			refreshResult.setCode(result);// 0---成功，分享成功
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Example: the user backs out of a login, so info is the login-cancel text and the
			// code is -3, and the toast shows unless showToast was cleared.
			if (resp.transaction.equals(SocialLogin.wxTransaction))
				info = getResources().getString(R.string.sharesdk_login_cancel);// 取消，登录取消
			else
				info = getResources().getString(R.string.sharesdk_share_cancel);// 取消，分享取消
			result = -3;
			refreshResult.setCode(result);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp.transaction.equals(SocialLogin.wxTransaction))
				info = getResources().getString(R.string.sharesdk_login_denied);// 拒绝授权登录
			else
				info = getResources().getString(R.string.sharesdk_share_denied);// 拒绝授权分享
			result = -4;
			refreshResult.setCode(result);
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			info = "不支持";// 不支持
			result = -6;
			refreshResult.setCode(result);
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			info = "发送失败";// 发送失败
			result = -5;
			refreshResult.setCode(result);
			break;
		default:
			info = "其他错误";
			result = -9;
			refreshResult.setCode(result);
			break;
		}
		if (showToast)
			ToastUtils.showToast(this, info);
		EventCenter.getInstance().notifyRefresh(refreshResult);
		finish();
	}

	@Override
	public void finish() {
		// Resetting the flag here means a false value set by a caller silences only the next
		// response.
		showToast = true;
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ActivityTracker.getInstance().onKeyEvent(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.getInstance().onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.getInstance().onActivityResume(this);
	}
}
