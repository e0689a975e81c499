/*
 * A background IntentService that takes a parcelled MessageModel and an optional push platform
 * from its intent and forwards them to U51PushMsgReceiver.sendNotifyMessage, falling back to
 * GETUI_FACTORY when the "keyPushPlat" extra is absent.
 */
package com.u51.android.push.service;

import android.app.IntentService;
import android.content.Intent;

import com.u51.android.push.model.MessageModel;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.receiver.U51PushMsgReceiver;

public class NotifyHandleService extends IntentService {

	public static final String KEY_GT_TASK = "gttask";
	public static final String KEY_GT_ACTION = "gtaction";
	public static final String KEY_NOTIFY_MESSAGE = "u51NotifyMessage";

	public NotifyHandleService() {
		super("NotifyHandleService");
	}

	@Override
	public void onHandleIntent(Intent intent) {

		// The model is passed on as read, so an intent without this extra forwards null.
		final MessageModel messageModel = intent.getParcelableExtra(KEY_NOTIFY_MESSAGE);
		PushPlatform pushPlatform = (PushPlatform) intent.getSerializableExtra("keyPushPlat");
		if (pushPlatform == null)
			pushPlatform = PushPlatform.GETUI_FACTORY;
		U51PushMsgReceiver.sendNotifyMessage(this, pushPlatform, messageModel);
	}
}
