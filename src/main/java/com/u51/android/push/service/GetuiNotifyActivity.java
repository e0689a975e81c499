/*
 * Acts as a trampoline for Getui notification taps. It reads the task id, action and JSON payload
 * from the launching intent, builds a MessageModel from them, and hands it with a push platform to
 * U51PushMsgReceiver.sendNotifyMessage before finishing at once. Both onCreate and onNewIntent run
 * the same handle-then-finish sequence. The pause, resume and key hooks only report to
 * ActivityTracker.
 */
package com.u51.android.push.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.igexin.sdk.PushManager;
import com.blankj.utilcode.util.EncryptUtils;
import com.u51.android.push.model.MessageModel;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.receiver.U51PushMsgReceiver;

import java.util.UUID;

import app.json.GsonUtil;

import app.tracking2.ActivityTracker;

/**
 * 个推通知点击的中转页面：解析通知中的 payload 后转发给 U51PushMsgReceiver，随后立即关闭
 */

public class GetuiNotifyActivity extends Activity {
    public static final String PUSH_DATA = "pushData";

    /**
     * With a null intent an empty MessageModel is still forwarded under GETUI_FACTORY, so the
     * receiver is called on every path.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            String task = intent.getStringExtra(NotifyHandleService.KEY_GT_TASK);
            String action = intent.getStringExtra(NotifyHandleService.KEY_GT_ACTION);

            String clientID = PushManager.getInstance().getClientid(this);
            // The 32 hex characters of a dash-free random UUID make the generated message id below
            // differ per tap, even for the same task and client.
            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
            String data = intent.getExtras() != null ? intent.getExtras().getString(GetuiNotifyActivity.PUSH_DATA) : "";
            new StringBuilder().append("sendMessage: ").append(data);
            MessageModel messageModel = GsonUtil.fromJson2(data, MessageModel.class);
            if (messageModel == null) {
                messageModel = new MessageModel();
            }
            if (task != null)
                messageModel.gtTaskId = task;
            if (messageModel.gtMsgId == null) {
                // This is filled only when the payload carried no id. It is the MD5 of task,
                // client id and UUID concatenated, and a null task contributes the text "null".
                messageModel.gtMsgId = EncryptUtils.encryptMD5ToString(task + clientID + uuid);
            }
            if (action != null)
                messageModel.gtAction = Integer.parseInt(action);
            // If extras exist but have no "keyPushPlat", the default platform is passed on.
            PushPlatform pushPlatform = intent.getExtras() != null ? (PushPlatform) intent.getExtras().getSerializable("keyPushPlat") : PushPlatform.GETUI_FACTORY;
            if (pushPlatform == null)
                pushPlatform = PushPlatform.GETUI_FACTORY;
            U51PushMsgReceiver.sendNotifyMessage(this, pushPlatform, messageModel);
        } else {
            U51PushMsgReceiver.sendNotifyMessage(this, PushPlatform.GETUI_FACTORY, new MessageModel());
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        finish();
    }

    @Override public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }
}
