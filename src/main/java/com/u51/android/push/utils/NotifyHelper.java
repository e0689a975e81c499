/*
 * Checks whether the app's notifications are enabled and, when they are off, prompts the user with
 * a dialog that can open the system notification settings through the Getui SDK. checkNotifyEnable
 * throttles the prompt with a timestamp kept in SPUtils, which is written only when the user
 * declines with the negative button. The enable check runs on a new thread, and the dialog is
 * posted back through ThreadUtils.runOnUiThread. logNotificationConfig and logEvent report the
 * current notification state through LoggerManager.
 */
package com.u51.android.push.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.igexin.sdk.PushManager;
import com.blankj.utilcode.util.SPUtils;
import com.u51.android.push.model.NotifyNotifyListener;
import com.u51.android.push.model.NotifyTipParams;
import com.u51.loggerkit.microlog.platform.LoggerPlat;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import java.util.List;

import com.blankj.utilcode.util.ThreadUtils;

import app.ui.dialog.AlertDialog2;

import androidx.core.app.NotificationManagerCompat;

import app.appctx.LoggerManager;

public class NotifyHelper {

	public static final String NOTIFY_CHANNEL_ID = "u51PushNotifyChannelId";
	public static final String NOTIFY_CHANNEL_NAME = "推送通知";
	private static final String SP_KEY_NOTIFY_TIP_TIME = "spKeyNotifyTipTime";

	/**
	 * 时间 * 24 * 60 * 60 * 1000
	 */
	public static void checkNotifyEnable(final Context context, final NotifyTipParams params, final String... channelIdArray) {
		// A stored time of 0 means the prompt was never declined, so the check runs.
		long lastTipTime = SPUtils.getInstance().getLong(SP_KEY_NOTIFY_TIP_TIME, 0);
		// lastIntervalOfDay is in days. Null params or 0 become Float.MAX_VALUE, whose product
		// overflows to infinity so the elapsed-time test never passes, while -1 forces a check on
		// every call. Example: 1.5 days gives 1.5*24*60*60*1000 = 129,600,000 ms.
		float time = params == null ? Float.MAX_VALUE : params.lastIntervalOfDay;
		time = time == 0 ? Float.MAX_VALUE : time;
		if (time == -1 || lastTipTime == 0 || ((System.currentTimeMillis() - lastTipTime) > (time * 24 * 60 * 60 * 1000))) {
			new Thread() {
				@Override
				public void run() {
					super.run();
					// The enable check runs off the main thread, and the dialog is posted back to
					// the UI thread because views must be created there.
					if (!getNotifyEnable(context, channelIdArray)) {
						ThreadUtils.runOnUiThread(() -> showNotifyTipDialog(params, context));
					}
				}
			}.start();
		}
	}

	private static void showNotifyTipDialog(NotifyTipParams params, final Context context) {
		// Each missing or empty field of params falls back to a built-in default text.
		String title = params == null || TextUtils.isEmpty(params.title) ? "温馨提示" : params.title;
		String msg = params == null || TextUtils.isEmpty(params.message) ? "您还没有开启消息通知哦，将会错过很多推送消息，快去打开吧～" : params.message;
		String positive = params == null || TextUtils.isEmpty(params.btnPositive) ? "去设置" : params.btnPositive;
		String negative = params == null || TextUtils.isEmpty(params.btnNegative) ? "知道了" : params.btnNegative;
		final NotifyNotifyListener notifyListener = params == null ? null : params.notifyListener;
		final AlertDialog2 dialog = new AlertDialog2.Builder(context) //
				.setTitle2(title) //
				.setMessage(msg) //
				.setPositiveButton(positive, (dialog1, view) -> {
					dialog1.dismiss();
					// The positive button records no tip time, so the dialog can appear again on
					// the next check until notifications are turned on or the user declines.
					gotoSetting(context);
					if (notifyListener != null) {
						notifyListener.onOptionClick(true);
					}
				}) //
				.setNegativeButton(negative, (dialog1, view) -> {
					dialog1.dismiss();
					// Only declining starts the interval that checkNotifyEnable measures.
					SPUtils.getInstance().put(SP_KEY_NOTIFY_TIP_TIME, System.currentTimeMillis());
					if (notifyListener != null) {
						notifyListener.onOptionClick(false);
					}
				}) //
				.setCancelable(false) //
				.create();
		// Both cancel paths are blocked, so the dialog closes only through a button and one of the
		// listener callbacks always fires.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		if (notifyListener != null) {
			notifyListener.onDialogShow();
		}
	}

	/**
	 * 检查通知是否开启；channelIdArray 为 null 时检查全部 channel
	 */
	public static boolean getNotifyEnable(Context context, String... channelIdArray) {
		// Starts from the app-wide switch; on API 26 and later any checked channel with
		// IMPORTANCE_NONE also makes the result false.
		boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				// Listed ids are checked one by one and ids with no channel are ignored; a varargs
				// call with no ids passes an empty array, so only the app-wide switch counts.
				if (channelIdArray != null) {
					for (String channelId : channelIdArray) {
						NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
						if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
							isEnable = false;
						}
					}
				} else {
					// Without an id array, the first blocked channel among all of them is enough
					// to return false.
					List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
					if (channelList != null) {
						for (NotificationChannel channel : channelList) {
							if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
								isEnable = false;
								break;
							}
						}
					}
				}
			}
		}
		return isEnable;
	}

	public static void gotoAppDetail(Context context) {
		try {
			Intent localIntent = new Intent();
			localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri localUri = Uri.fromParts("package", context.getPackageName(), null);
			localIntent.setData(localUri);
			context.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoSetting(Context context) {
		gotoSetting(context, null);
	}

	public static void gotoSetting(Context context, String channelId) {
		// channelId is not used here; the Getui PushManager opens the notification settings
		// itself.
		PushManager.getInstance().openNotification(context);
	}

	public static void logNotificationConfig(@NonNull Context context, String curPageCode) {
		// 页面
		String refer = TextUtils.isEmpty(curPageCode) ? //
				"P0000" //
				: curPageCode;
		// 打开关闭
		String state = NotificationManagerCompat.from(context).areNotificationsEnabled() ? "open" : "close";
		// Logged as a CLICK event named app_conf_notification with open or close as the message;
		// an empty page code is logged as P0000.
		logEvent(LoggerEventType.CLICK, refer, "app_conf_notification", state);
	}

	/**
	 * 统计日志
	 */
	public static void logEvent(LoggerEventType eventType, String currentPage, String action, String info) {
		// Events without a current page are not sent.
		if (!TextUtils.isEmpty(currentPage)) {
			LoggerManager.LogBuilder.create() //
			        .setPlatform(LoggerPlat.U51_ZIP) //
			        .setEventType(eventType) //
			        .setCurrentPage(currentPage) //
			        .setCurrentEvent(action) //
			        .setMsg(info) //
			        .send();
		}
	}
}
