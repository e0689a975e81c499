/*
 * Builds and posts local push notifications and opens the system settings pages for the app.
 * notifyService unpacks a PushNotify and posts the Notification from buildNotification under its
 * requestCode, which is also used as the PendingIntent request code. The two goto methods start
 * settings activities and print any exception thrown while starting them.
 */
package com.u51.android.push.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.u51.android.coreutil.util.RomUtils;
import com.u51.android.push.PushMsgHelper;
import com.u51.android.push.R;
import com.u51.android.push.model.PushNotify;

public class NotifyUtils {


    public static void notifyService(Context context, PushNotify pushNotify) {
        if (pushNotify == null) {
            return;
        }
        String channelID = pushNotify.channelID;
        String title = pushNotify.title;
        String content = pushNotify.content;
        Bitmap largeIcon = pushNotify.largeIcon;
        Bitmap largePic = pushNotify.largePic;
        long when = pushNotify.when;
        int requestCode = pushNotify.requestCode;
        Intent intent = pushNotify.intent;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The requestCode is the notification id, so posting twice with the same code replaces
            // the earlier notification instead of adding a second one.
            manager.notify(requestCode, buildNotification(context, channelID, title, content, largeIcon, largePic, when, requestCode, intent));
        }
    }

    public static Notification buildNotification(Context context, String channelID, String title, String content, final Bitmap largeIcon, final Bitmap picture, long when, int requestCode, Intent intent) {
        // When PushMsgHelper supplies a shared builder, it is reused and mutated, so each field
        // below must be set on every call or a value from the previous notification would remain.
        // That is why the large icon is explicitly set to null when neither source provides one.
        NotificationCompat.Builder notifyBuilder = PushMsgHelper.notifyBuilder;

        if (TextUtils.isEmpty(channelID)) {
            channelID = NotifyHelper.NOTIFY_CHANNEL_ID;
        }
        if (notifyBuilder == null) {
            // A new builder is made only when no shared one exists. Auto-cancel and the launcher
            // small icon are set only here, so a shared builder keeps whatever it was given.
            notifyBuilder = new NotificationCompat.Builder(context, channelID).setAutoCancel(true)//
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        notifyBuilder //
                .setWhen(when) //
                .setContentTitle(title) //
                .setContentText(content) //
                .setTicker(title)//
                .setChannelId(channelID)//
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content));

        if (largeIcon != null) {
            notifyBuilder.setLargeIcon(largeIcon);
        } else {
            // A resource id of zero or below means no default icon is configured.
            if (PushMsgHelper.defaultLargeIconRes > 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), PushMsgHelper.defaultLargeIconRes);
                notifyBuilder.setLargeIcon(bitmap);
            } else {
                notifyBuilder.setLargeIcon(null);
            }
        }
        if (picture != null) {
            // A picture replaces the BigTextStyle set above, with title and content shown as the
            // expanded title and summary.
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(picture);
            style.setBigContentTitle(title);
            style.setSummaryText(content);
            notifyBuilder.setStyle(style);
        }

        notifyBuilder.setColor(Color.WHITE);

        Notification notification = notifyBuilder.build();
        // Plain assignment replaces every flag that build() produced with FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;                // 点击后自动取消

        if (intent != null) {
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
            // an equal intent, updating its extras to the new ones. Without an intent, the
            // notification has no tap action.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
        }
        return notification;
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

    @Deprecated
    public static void gotoSetting(Context context) {
        Intent intent = new Intent();
        // ROMs reported as "miui" go straight to the app detail page. Others try the notification
        // settings screen first and fall back to the detail page if starting it throws.
        if (RomUtils.getRom()
                    .getRomName()
                    .equals("miui")) {
            gotoAppDetail(context);
        } else {
            try {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // Both the android.provider extras and the app_package/app_uid pair are sent, so
                // whichever names the settings screen reads identify this app.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", NotifyHelper.NOTIFY_CHANNEL_ID);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                gotoAppDetail(context);
            }
        }
    }
}
