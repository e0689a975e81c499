/*
 * Base broadcast receiver for push events, which all travel inside the app as one action,
 * ACTION_MESSAGE, with an integer code choosing the handler. The static send methods limit the
 * broadcast to this package and stamp the package name. onReceive drops intents whose stamped
 * package differs, then routes code 0 to handleMessage after a duplicate check, 1 to handleDevice,
 * 2 to handleDeviceResult and any other code to handleReceiver. Static state shared by all
 * instances: a lazily created PushCacheUtils, an init marker set by any constructor, and one
 * cached message.
 */
package com.u51.android.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.u51.android.push.model.MessageCache;
import com.u51.android.push.model.MessageModel;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.utils.PushCacheUtils;

/**
 * 基类接受者
 */
public abstract class PushMsgHandleReceiver extends BroadcastReceiver {

    public static final int CODE_MESSAGE = 0;                   //code=>消息
    public static final int CODE_DEVICE = 1;                    //code=>设备推送id注册
    public static final int CODE_DEVICE_ADD = 2;                //code=>推送设备id注册结果
    public static final String KEY_DEVICE_ADD = "keyDeviceTokenAdd";
    public static final String ACTION_MESSAGE = "com.u51.android.push.action.PushMessage";
    public static final String KEY_MESSAGE = "keyMessageStr";
    public static final String KEY_DEVICE = "keyDeviceToken";
    public static final String KEY_CODE = "keyCode";
    public static final String KEY_APP_PACKAGE = "keyAppPACKAGE";
    public static final String KEY_PUSH_PLAT = "keyPushPlat";

    public static PushCacheUtils pushCacheUtils;
    public static Object initState;
    /**
     * Holds at most one message; cacheMsg overwrites one that has not yet been flushed.
     */
    public static MessageCache cachedMessage;

    public static void cacheMsg(MessageCache message) {
        cachedMessage = message;
    }

    public static boolean isInited() {
        return initState != null;
    }

    public PushMsgHandleReceiver() {
        initState = new Object();
    }

    /**
     * 处理解析的消息
     */
    public abstract void handleMessage(Context context, PushPlatform platform, MessageModel message);

    /**
     * 处理其他消息
     */
    public abstract void handleReceiver(Context context, PushPlatform platform, int action, Intent intent);

    /**
     * 处理设备token
     */
    public abstract void handleDevice(Context context, PushPlatform platform, String device);

    /**
     * 处理推送注册结果
     */
    public void handleDeviceResult(Context context, PushPlatform platform, String device, boolean isSuccess) {
    }

    /**
     * 二次确认检查消息是否处理过
     */
    public boolean hasExistOri(Context context, MessageModel message) {
        // By default nothing counts as handled here, so only the local cache decides.
        return false;
    }

    /**
     * 通过本地缓存检测消息是否处理过
     */
    public boolean hasExist(Context context, long messageId) {
        // Created on first use with the first caller's context and then shared by all instances.
        if (pushCacheUtils == null) {
            pushCacheUtils = new PushCacheUtils(context);
        }
        // Checking also records: an unseen id is added, so the first call for id 7 returns false
        // and every later call returns true.
        boolean result = pushCacheUtils.containMessage(messageId);
        if (!result) {
            pushCacheUtils.addMessage(messageId);
        }
        return result;
    }

    /**
     * Handled means hasExistOri says so, or the id is not -1 and the cache already held it.
     * Exceptions are printed and count as not handled; a null message throws here, is passed on,
     * and U51PushMsgReceiver.handleMessage then returns early.
     */
    public boolean msgHasHandled(Context context, MessageModel message) {
        boolean result = false;
        try {
            result = hasExistOri(context, message);
            if (!result && message.messageId != -1) {
                result = hasExist(context, message.messageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Flushed before any check, so even an intent without extras or for another package sends
        // it; sendNotifyMessage broadcasts it because this instance's constructor set initState.
        if (cachedMessage != null) {
            U51PushMsgReceiver.sendNotifyMessage(context, cachedMessage.platform, cachedMessage.msg);
            cachedMessage = null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String curAppPackage = context.getPackageName();
        String targetAppPackage = bundle.getString(KEY_APP_PACKAGE);
        String action = intent.getAction();
        // A missing code counts as CODE_MESSAGE.
        int actionInt = bundle.getInt(KEY_CODE, CODE_MESSAGE);
        if (ACTION_MESSAGE.equals(action)) {
            //过滤不是当前app的推送
            if (!curAppPackage.equals(targetAppPackage)) {
                // Also reached when the package extra is missing, since equals(null) is false.
                return;
            }

            PushPlatform platform = (PushPlatform) bundle.getSerializable(KEY_PUSH_PLAT);

            switch (actionInt) {
                case CODE_DEVICE_ADD:
                    // Success travels as 1; any other value, or none, means failure.
                    handleDeviceResult(context, platform, bundle.getString(KEY_DEVICE), bundle.getInt(KEY_DEVICE_ADD, 0) == 1);
                    break;
                case CODE_DEVICE:
                    handleDevice(context, platform, bundle.getString(KEY_DEVICE));
                    break;
                case CODE_MESSAGE:
                    // Null when sendMessage was given no message.
                    MessageModel msg = bundle.getParcelable(KEY_MESSAGE);
                    if (!msgHasHandled(context, msg)) {
                        handleMessage(context, platform, msg);
                    }
                    break;
                default:
                    // Codes above 2, such as CODE_MESSAGE_NOTIFY, arrive here with the whole
                    // intent.
                    handleReceiver(context, platform, actionInt, intent);
                    break;
            }
        }
    }

    /**
     * setPackage keeps delivery inside this app, and the same name is stamped as KEY_APP_PACKAGE
     * for the check in onReceive; a null msg leaves KEY_MESSAGE out.
     */
    public static void sendMessage(Context context, MessageModel msg, PushPlatform platform) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, CODE_MESSAGE);
        bundle.putSerializable(KEY_PUSH_PLAT, platform);
        if (msg != null) {
            bundle.putParcelable(KEY_MESSAGE, msg);
        }
        bundle.putString(KEY_APP_PACKAGE, context.getPackageName());//用于限定消息只在当前app内传递
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Same broadcast shape, with CODE_DEVICE and the device token.
     */
    public static void sendDevice(Context context, String device, PushPlatform platform) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, CODE_DEVICE);
        bundle.putSerializable(KEY_PUSH_PLAT, platform);
        bundle.putString(KEY_DEVICE, device);
        bundle.putString(KEY_APP_PACKAGE, context.getPackageName());
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * CODE_DEVICE_ADD broadcast; the boolean travels as 1 or 0 under KEY_DEVICE_ADD.
     */
    public static void sendDeviceResult(Context context, PushPlatform platform, String device, boolean addSuccess) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, CODE_DEVICE_ADD);
        bundle.putSerializable(KEY_PUSH_PLAT, platform);
        bundle.putString(KEY_DEVICE, device);
        bundle.putInt(KEY_DEVICE_ADD, addSuccess ? 1 : 0);
        bundle.putString(KEY_APP_PACKAGE, context.getPackageName());
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

}
