package com.u51.loggerkit.microlog.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters of the log files and uploads, kept in shared preferences.
 */
public class SendRecordStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("loggerkit_send_record", Context.MODE_PRIVATE);
    }

    public static long getLogId(Context context) {
        return prefs(context).getLong("log_id", 0);
    }

    /**
     * Written at once: the logger's worker thread calls this while it holds the log queue.
     */
    public static void setLogId(Context context, long logId) {
        prefs(context).edit().putLong("log_id", logId).commit();
    }

    public static int getLastSendPackagesCount(Context context) {
        return prefs(context).getInt("last_send_packages_count", 0);
    }

    public static void setLastSendPackagesCount(Context context, int count) {
        prefs(context).edit().putInt("last_send_packages_count", count).apply();
    }

    /**
     * Day of the last upload as LogUploadUseCase formats it; "" before the first.
     */
    public static String getLastSendPackagesTime(Context context) {
        return prefs(context).getString("last_send_packages_time", "");
    }

    public static void setLastSendPackagesTime(Context context, String time) {
        prefs(context).edit().putString("last_send_packages_time", time).apply();
    }
}
