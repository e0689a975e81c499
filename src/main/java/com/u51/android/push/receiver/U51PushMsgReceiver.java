/*
 * Abstract push receiver built on PushMsgHandleReceiver that registers device tokens with the
 * backend, decides whether each arriving message gets a system notification, and builds that
 * notification with optionally loaded images. When a notification is clicked, it sends Getui
 * feedback, reports the click and passes the message to the subclass, at most once per recent
 * message ID. Messages enter through sendNotifyMessage, which broadcasts inside the app once the
 * base receiver is initialized and caches them otherwise. Static state shared by all instances is
 * the dedupe list, the last registered token and PushMsgHelper.curDeviceUserId.
 */
package com.u51.android.push.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.u51.android.push.PushMsgHelper;
import com.u51.android.push.domain.ImageLoadUseCase;
import com.u51.android.push.domain.PushReportUseCase;
import com.u51.android.push.domain.RegisterDeviceUseCase;
import com.u51.android.push.model.ImageDataInfo;
import com.u51.android.push.model.MessageCache;
import com.u51.android.push.model.MessageModel;
import com.u51.android.push.model.PushNotify;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.model.PushReportModel;
import com.u51.android.push.service.GetuiNotifyActivity;
import com.u51.android.push.utils.NotifyUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import app.userinfo.CommonParams;

/**
 * 解析推送的接收者
 */
public abstract class U51PushMsgReceiver extends PushMsgHandleReceiver {

    /**
     * Action code that handleReceiver treats as a notification click; sendNotifyMessage writes it
     * under KEY_CODE.
     */
    public static final int CODE_MESSAGE_NOTIFY = 3;                //code=>新消息通知
    public static final String KEY_MESSAGE_MODEL = "keyMessageModel";
    /**
     * Static list of recent message uniqueness IDs used by markMessageUnique, shared across all
     * receiver instances and holding at most 101 entries.
     */
    public static final List<String> recentMessageKeys = new ArrayList<>();

    /**
     * Token from the last successful registration, compared with the incoming token in
     * handleDevice.
     */
    private static String registeredDevice;

    /**
     * 解析推送消息
     */
    public abstract void handleMessage(Context context, PushPlatform platform, MessageModel message, boolean showed);

    @Override
    public final void handleDevice(final Context context, final PushPlatform platform, final String device) {
        String curLoginName = CommonParams.getUserName();
        String deviceUserId = PushMsgHelper.curDeviceUserId;
        // Skips registration when the same device token is already registered to the same logged-in user.
        if (!TextUtils.isEmpty(curLoginName) && !TextUtils.isEmpty(deviceUserId)) {
            if (curLoginName.equals(deviceUserId) && TextUtils.equals(device, registeredDevice)) {
                return;
            }
        }
        // sendDeviceResult is called on both success and error. onCompleted does nothing, so the
        // result comes only from onNext or onError.
        new RegisterDeviceUseCase(platform, device).execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                sendDeviceResult(context, platform, device, false);
            }

            @Override
            public void onNext(Object result) {
                PushMsgHelper.curDeviceUserId = CommonParams.getUserName();
                registeredDevice = device;
                sendDeviceResult(context, platform, device, true);
            }
        });
    }

    @Override
    public final void handleMessage(Context context, PushPlatform platform, MessageModel message) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.title)) {
            // An empty or null title falls back to the application label string.
            message.title = context.getResources().getString(context.getApplicationInfo().labelRes);
        }
        //检测是否显示通知栏
        if (showNotify(context, platform, message)) {
            // When showNotify returns false, nothing else happens here: no arrival log, no image
            // loading and no notification.
            onShowNotify(context, message, platform);
        }

    }

    @Override
    public final void handleReceiver(Context context, PushPlatform platform, int action, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only CODE_MESSAGE_NOTIFY with non-null extras is handled. Other action codes are
        // ignored.
        if (action == CODE_MESSAGE_NOTIFY && bundle != null) {
            MessageModel msgInfo = bundle.getParcelable(KEY_MESSAGE_MODEL);
            if (msgInfo != null) {
                PushManager.getInstance().sendFeedbackMessage(context,
                        msgInfo.gtTaskId, msgInfo.gtMsgId, msgInfo.gtAction);
            }
            // Both calls run even when msgInfo is null. Only the Getui feedback above is skipped,
            // and reportAndHandleMessage then does nothing.
            onNotifyClickExtend(context, msgInfo, platform);
            reportAndHandleMessage(context, platform, msgInfo, true);
        }
    }

    /**
     * 更新push对应消息的上报
     */
    public final void reportAndHandleMessage(Context context, PushPlatform platform, MessageModel messageModel, boolean showed) {
        if (messageModel != null) {
            // The click log and the report request run on every call, duplicates included. Only
            // the subclass handleMessage is gated by uniqueness.
            messageModel.loggerClick();
            PushReportModel requestModel = new PushReportModel();
            requestModel.pushInfoId = messageModel.pushInfoId;
            requestModel.sendDate = messageModel.sendDate;
            requestModel.magnitude = messageModel.magnitude;
            new PushReportUseCase(requestModel).execute();

            // For example, the same ID delivered twice passes the first time and returns false the
            // second time, so handleMessage runs once.
            if (markMessageUnique(messageModel.getUniquenessID())) {
                handleMessage(context, platform, messageModel, showed);
            }
        }
    }

    /**
     * Returns true and records the ID when it is not in the list. When a new ID arrives and the
     * list already holds 101 entries, the list is cleared first, so IDs seen before the clear are
     * accepted again.
     */
    public static boolean markMessageUnique(String messageId) {
        if (recentMessageKeys.contains(messageId)) {
            return false;
        }
        if (recentMessageKeys.size() > 100) { //缓存超过100条时清空
            recentMessageKeys.clear();
        }
        recentMessageKeys.add(messageId);
        return true;
    }

    public final void showNotification(Context context, MessageModel msgInfo, Bitmap icon, Bitmap bigPic, PushPlatform platform) {
        Intent intent = new Intent();
        // Targets GetuiNotifyActivity by explicit class name in this package. The message travels
        // both as an object extra and as its toString text under pushData.
        intent.setClassName(context.getPackageName(), GetuiNotifyActivity.class.getName());
        intent.putExtra("keyPushPlat", platform);
        intent.putExtra("u51NotifyMessage", msgInfo);
        intent.putExtra("pushData", msgInfo.toString());
        PushNotify notify = PushNotify.createNotify(msgInfo.title, msgInfo.content, intent);
        // Notification channels exist only from API 26. Below that, or when the manager is null,
        // channelID keeps whatever createNotify set.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                notify.channelID = onGetNotifyChannelId(nm.getNotificationChannels(), msgInfo);
            }
        }
        notify.largeIcon = icon;
        notify.largePic = bigPic;
        NotifyUtils.notifyService(context, notify);
    }

    /**
     * only extend use
     */
    public void onNotifyClickExtend(Context context, MessageModel msgInfo, PushPlatform platform) {

    }

    /**
     * 拓展用，通知展示前回调
     */
    public void onShowNotifyExtend(Context context, MessageModel model, PushPlatform platform) {

    }

    /**
     * The default ignores the existing channels and the message and returns one fixed ID. Override
     * to pick a channel per message.
     */
    public String onGetNotifyChannelId(List<NotificationChannel> existChannels, MessageModel msgInfo) {
        return "u51PushNotifyChannelId";
    }

    public void onShowNotify(final Context context, final MessageModel msgInfo, final PushPlatform platform) {
        onShowNotifyExtend(context, msgInfo, platform);
        // Arrival is logged before the images load, so it is recorded even if the notification is
        // never posted.
        msgInfo.loggerArrive();
        // The notification is shown in onCompleted, with or without images. If loading fails
        // through onError, it is shown without images.
        new ImageLoadUseCase(msgInfo.image, msgInfo.largeImage).execute(new Subscriber<ImageDataInfo>() {

            // Holds the value from the last onNext so onCompleted can use it. It stays null if no
            // value was emitted.
            ImageDataInfo imageData = null;

            @Override
            public void onCompleted() {
                Bitmap largeIcon = null;
                Bitmap largePic = null;
                if (imageData != null) {
                    largeIcon = imageData.icon;
                    largePic = imageData.pic;
                }
                U51PushMsgReceiver.this.showNotification(context, msgInfo, largeIcon, largePic, platform);
            }

            @Override
            public void onError(Throwable error) {
                U51PushMsgReceiver.this.showNotification(context, msgInfo, null, null, platform);
            }

            @Override
            public void onNext(ImageDataInfo result) {
                imageData = result;
            }
        });
    }

    public static void sendNotifyMessage(Context context, PushPlatform platform, MessageModel msg) {
        if (PushMsgHandleReceiver.isInited()) {
            Intent intent = new Intent(ACTION_MESSAGE);
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra(KEY_CODE, CODE_MESSAGE_NOTIFY);
            intent.putExtra(KEY_PUSH_PLAT, platform);
            intent.putExtra(KEY_MESSAGE_MODEL, msg);
            intent.putExtra(KEY_APP_PACKAGE, context.getPackageName());//用于限定消息只在当前app内传递
            context.sendBroadcast(intent);
        } else {
            // Before initialization, the message is cached through cacheMsg instead of being
            // broadcast.
            cacheMsg(new MessageCache(platform, msg));
        }
    }

    /**
     * 除GETUI_FACTORY外的平台默认显示通知栏
     */
    public boolean showNotify(Context context, PushPlatform platform, MessageModel message) {
        return platform != PushPlatform.GETUI_FACTORY;
    }

}
