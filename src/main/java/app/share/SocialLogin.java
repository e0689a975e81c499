/*
 * Starts a third-party login through the QQ, WeChat or Weibo client. Each plain login method
 * ignores calls that come within 2000 ms of its last accepted call, using a static per-platform
 * timestamp. QQ and Weibo login open a proxy activity, and WeChat login sends an auth request
 * through the WeChat API. Each WithCallback variant first checks that the client is installed, and
 * for WeChat that it is supported. On a failed check it shows a toast and calls onFailure;
 * otherwise it delegates to the plain method and never reports success itself.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u51.android.sharesdk.R;
import com.u51.android.sharesdk.qq.QQProxyActivity;
import com.u51.android.sharesdk.weibo.WeiboLoginProxyActivity;

import java.lang.ref.WeakReference;

import app.config2.SdkInitializer;
import app.util2.AppInstallChecker;
import app.util2.ToastUtils;

public class SocialLogin {
    /**
     * Time in ms of the last accepted call for each platform; the initial 0 lets the first call
     * through.
     */
    public static long wxLoginTime = 0;
	public static long weiboLoginTime = 0;
	public static long qqLoginTime = 0;
	/**
	 * Transaction id of the most recent WeChat auth request, empty until loginWeixin sends one.
	 */
	public static String wxTransaction = "";
	
	public static void loginQQ (Context context) {
		// For example, a call at t=5000 after an accepted one at 3500 gives 1500 < 2000, so it
		// returns silently and keeps the old timestamp.
		if (System.currentTimeMillis() - qqLoginTime < 2000L)
			return;
		// The stamp is set before the install check, so a tap without the client also blocks
		// retries for 2 s.
		qqLoginTime = System.currentTimeMillis();
		if(!AppInstallChecker.isQqInstalled(context)) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.install_qq_client_hint));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, QQProxyActivity.class);
		// KEY_FUNC tells the proxy activity which operation to run.
		intent.putExtra("KEY_FUNC", "LOGIN");
		context.startActivity(intent);
	}
	
	public static void loginQQWithCallback (Context context, final AuthCallback callback) {
		
		if(!AppInstallChecker.isQqInstalled(context)) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.install_qq_client_hint));
			if (null != callback)
				callback.onFailure();
			return;
		}

		// loginQQ checks installation again, and its throttle can drop this call without invoking
		// the callback.
		loginQQ(context);
	}
	
	/**
	 * 
	 * 微信认证
	 * @param context
	 */
	public static void loginWeixin(Context context) {
		if (System.currentTimeMillis() - wxLoginTime < 2000L) {
			return;
		}
		wxLoginTime = System.currentTimeMillis();

		IWXAPI api = WXAPIFactory.createWXAPI(
				(Context) new WeakReference<Context>(context).get(),
				SdkInitializer.getConfig().getWechatAppId(), true);
		api.registerApp(SdkInitializer.getConfig().getWechatAppId());
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.install_weixin_client_hint));
			return;
		}
		// Clients reporting a lower API level get a not-supported toast instead of a request.
		if (api.getWXAppSupportAPI() >= 0x22000001) {
			api.registerApp(SdkInitializer.getConfig().getWechatAppId());

			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";

			// The current millisecond time becomes the transaction id and is stored before
			// sending.
			wxTransaction = "" + System.currentTimeMillis();
			req.transaction = wxTransaction;
			api.sendReq(req);
		} else {
			ToastUtils.showToast(context,
					context.getResources().getString(R.string.weixin_not_support));
		}
	}

	/**
	 * 
	 * 微信认证
	 * @param context
	 * @param callback
	 *            public void onFailure() 认证失败
	 */
	public static void loginWeixinWithCallback(Context context, AuthCallback callback) {

		IWXAPI api = WXAPIFactory.createWXAPI(
				(Context) new WeakReference<Context>(context).get(),
				SdkInitializer.getConfig().getWechatAppId(), true);
		api.registerApp(SdkInitializer.getConfig().getWechatAppId());
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.install_weixin_client_hint));
			if (null != callback)
				callback.onFailure();
			return;
		}
		if (api.getWXAppSupportAPI() >= 0x22000001) {
		} else {
			ToastUtils.showToast(context,
					context.getResources().getString(R.string.weixin_not_support));
			if (null != callback)
				callback.onFailure();
			return;
		}
		
		// The throttle in loginWeixin can still drop this call without a callback.
		loginWeixin(context);
	}

	public static void loginWeibo(Context context) {
		if (System.currentTimeMillis() - weiboLoginTime < 2000L)
			return;
		weiboLoginTime = System.currentTimeMillis();

		Intent intent = new Intent();
		
		// No install check happens here; only loginWeiboWithCallback checks.
		intent.setClass(context, WeiboLoginProxyActivity.class);
		context.startActivity(intent);
	}

	public static void loginWeiboWithCallback(Context context,
			AuthCallback callback) {

		// 如果未安装微博客户端，提示并回调失败
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context,
				SdkInitializer.getConfig().getWeiboAppKey());
		if (!api.isWeiboAppInstalled()) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.install_weibo_client_hint));
			if (null != callback)
				callback.onFailure();
			return;
		}
		
		loginWeibo(context);
	}
	
}
