// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent, not served on Maven
// Central). There is no Umeng server: every call is kept, in order, in EVENTS as one line
// "<call> <args>" (events only once UMConfigure.init has run, as the SDK drops them before).
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    public static volatile boolean debugMode;
    public static volatile long sessionContinueMillis = 30000;

    private static void record(String line) {
        if (UMConfigure.appKey != null) {
            EVENTS.add(line);
        }
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }
}
