/*
 * Wires the app to push delivery through GeTuiHelper and shows its messages on one notification
 * channel. init passes the application context to GeTuiHelper and registers that channel.
 * setNotifyConfig keeps a ready notification builder and its icon in static fields shared by the
 * whole process. requestToken reads the push client id on a background thread and hands it to
 * PushMsgHandleReceiver.sendDevice, and stop shuts GeTuiHelper down and blanks curDeviceUserId.
 */
package com.u51.android.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.u51.android.push.getui.GeTuiHelper;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.receiver.PushMsgHandleReceiver;

/**
 * 推送消息帮助类
 */
public class PushMsgHelper {
    /**
     * Blanked to an empty string, not null, by stop.
     */
    public static String curDeviceUserId;

    public static void init(Context ctx) {
        if (ctx == null) return;
        // The application context outlives any Activity passed in, so GeTuiHelper and the channel
        // never hold a short-lived one.
        Context context = ctx.getApplicationContext();
        GeTuiHelper.init(context);
        createDefaultChannel(context);
    }

    public static void setNotifyConfig(Context ctx, int title, int iconRes) {
        if (ctx == null) return;
        // title and iconRes are resource ids. The builder is kept statically, so every later
        // caller shares this one instance with its auto-cancel, title and icons.
        notifyBuilder = buildNotification(ctx, title, iconRes);
        defaultLargeIconRes = iconRes;
    }

    public static NotificationCompat.Builder buildNotification(Context ctx, int title, int iconRes) {
        Bitmap iconBitmap = BitmapFactory.decodeResource(ctx.getApplicationContext().getResources(), iconRes);

        // This channel id must match the one in createDefaultChannel, or on Android 8 and later
        // the notification has no registered channel to be posted on.
        return new NotificationCompat.Builder(ctx.getApplicationContext(), "u51PushNotifyChannelId")
                .setAutoCancel(true)
                .setLargeIcon(iconBitmap)
                .setContentTitle(ctx.getApplicationContext().getString(title))
                .setSmallIcon(iconRes);
    }

    public static NotificationCompat.Builder notifyBuilder;
    public static int defaultLargeIconRes;

    public static void createDefaultChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("u51PushNotifyChannelId", "推送通知", NotificationManager.IMPORTANCE_HIGH);
            addCustomNotificationChannel(ctx, channel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void addCustomNotificationChannel(Context ctx, NotificationChannel channel) {
        if (ctx == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 申请推送Token
     */
    public static void requestToken(Context context) {
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                String cid = GeTuiHelper.getPushManager().getClientid(appContext);
                // A null or empty client id ends the thread without sending anything.
                if (TextUtils.isEmpty(cid)) return;
                PushMsgHandleReceiver.sendDevice(appContext, cid, PushPlatform.GETUI);
            }
        }.start();
    }

    public static void stop(Context ctx) {
        GeTuiHelper.stop(ctx);
        curDeviceUserId = "";
    }
}
