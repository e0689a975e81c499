package com.u51.loggerkit.microlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.appinfo.LoggerManager;

/**
 * Registered by app.appctx.LoggerManager.init for TIME_CHANGED and CLOSE_SYSTEM_DIALOGS: when the
 * clock is changed or the user leaves with the home key, the queued records are flushed so that
 * they go out with the times they were made at.
 */
public class LoggerReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerManager.getInstance().requestFlush();
    }
}
