/*
 * Shares text plus an image to Weibo from a short-lived proxy screen and reports the result as an
 * AccountResult event. On a fresh launch, onCreate calls startShare, which builds the message and
 * sends it through the Weibo share API. Weibo answers through onResponse, reached via
 * handleWeiboResponse from onNewIntent or from a recreated onCreate. Those answers, and a return
 * to the screen without one, end in handleShareResult, which shows a toast, posts the event and
 * finishes. The static pendingBitmap hands an image from other code to the next share.
 */
package com.u51.android.sharesdk.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.u51.android.sharesdk.R;
import com.u51.android.sharesdk.common.BaseProxyActivity;

import app.tracking2.ActivityTracker;

import app.util2.TextUtil;
import app.util2.ToastUtils;
import app.util2.ShareConfig;
import app.config2.SdkInitializer;

import app.event.AccountResult;
import app.event.EventCenter;

public class WeiboShareProxyActivity extends BaseProxyActivity implements
		IWeiboHandler.Response {
	public IWeiboShareAPI weiboApi = null;

	/**
	 * Lets onResume tell the resume that follows onCreate apart from a later return to this
	 * screen.
	 */
	public boolean firstResume = true;

	public static Bitmap pendingBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboApi = WeiboShareSDK.createWeiboAPI(this, SdkInitializer.getConfig().getWeiboAppKey());
		weiboApi.registerApp();
		// A recreated activity does not share again; instead it treats its intent as Weibo's
		// answer.
		if (savedInstanceState == null)
			startShare();
		else {
			try {
				weiboApi.handleWeiboResponse(getIntent(), this);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(this, getResources().getString(R.string.sharesdk_share_failed));
				finish();
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e(WeiboShareProxyActivity.class.getSimpleName(), "onNewIntent");
		try {
			weiboApi.handleWeiboResponse(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, getResources().getString(R.string.sharesdk_share_failed));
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
		Log.e(WeiboShareProxyActivity.class.getSimpleName(), "onPause");
		ActivityTracker.getInstance().onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(WeiboShareProxyActivity.class.getSimpleName(), "onResume");
		// returning to this screen without a response counts as cancelled
		if (firstResume)
			firstResume = false;
		else {
			handleShareResult(1);
		}
		ActivityTracker.getInstance().onActivityResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(WeiboShareProxyActivity.class.getSimpleName(), "onDestroy");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(WeiboShareProxyActivity.class.getSimpleName(), "onStop");
	}

	public void startShare() {
		// The message text is title, desc and url joined with a single-space separator.
		String text = TextUtil.joinWithSeparator(" ",
				title, desc, url);
		// The static bitmap is taken and then cleared, so each handed-over image serves one share
		// only. With none set, sendMultiMessage falls back to the app icon.
		Bitmap pendingBitmap = null;
		if (WeiboShareProxyActivity.pendingBitmap != null) {
			pendingBitmap = WeiboShareProxyActivity.pendingBitmap;
			WeiboShareProxyActivity.pendingBitmap = null;
		}
		sendMultiMessage(text, pendingBitmap);
	}

	public final void sendMultiMessage(String text, Bitmap bmp) {
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(getResources(), ShareConfig.appIconRes);
		}
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		TextObject textObject = new TextObject();
		textObject.text = text;
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bmp);
		weiboMessage.imageObject = imageObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		try {
			weiboApi.sendRequest(this, request);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, getResources().getString(R.string.sharesdk_share_failed));
			finish();
		}
		// The bitmap is recycled after the request is sent, even when the caller passed it in, so
		// it must not be drawn again afterwards.
		if (bmp != null && !bmp.isRecycled())
			bmp.recycle();
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		handleShareResult(baseResp.errCode);
	}

	public final void handleShareResult(int errCode) {
		String info = null;
		int result = -9;
		AccountResult accountResult = new AccountResult();
		// Example: ERR_CANCEL shows the share-cancel text and posts code -3, and ERR_FAIL posts 1.
		// A code that matches no case shows no toast and posts the result with no code set.
		switch (errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				info = getResources().getString(R.string.sharesdk_share_success);
				result = 0;
				accountResult.setCode(result);
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				info = getResources().getString(R.string.sharesdk_share_cancel);
				result = -3;
				accountResult.setCode(result);
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				info = getResources().getString(R.string.sharesdk_share_failed);
				result = 1;
				accountResult.setCode(result);
				break;
		}
		if (info != null)
			ToastUtils.showToast(this, info);
		EventCenter.getInstance().notifyAccount(accountResult);
		finish();
	}
}
