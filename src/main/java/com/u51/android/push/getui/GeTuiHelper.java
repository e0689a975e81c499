/*
 * Starts and stops the Getui push SDK through its PushManager singleton, always with the
 * application context. A null context makes either call a no-op, and stop turns push off only when
 * the SDK reports that push is on.
 */
package com.u51.android.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.u51.android.push.service.MyGetuiReceiverService;

public class GeTuiHelper {

    public static PushManager getPushManager() {
        return PushManager.getInstance();
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        Context c = context.getApplicationContext();
        PushManager pushManager = getPushManager();
        // The SDK is initialized first, then MyGetuiReceiverService is registered for its push
        // intents.
        pushManager.initialize(c);
        pushManager.registerPushIntentService(c, MyGetuiReceiverService.class);
    }

    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        Context c = context.getApplicationContext();
        PushManager pushManager = getPushManager();
        if (pushManager.isPushTurnedOn(c)) {
            pushManager.turnOffPush(c);
        }
    }
}
