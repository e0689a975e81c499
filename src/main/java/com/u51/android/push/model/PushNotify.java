/*
 * Notification data; createNotify stamps the current time and derives requestCode from it.
 */
package com.u51.android.push.model;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 通知实体类
 */
public class PushNotify {

    public String channelID = "u51PushNotifyChannelId";
    public String title;
    public String content;
    public int requestCode;
    public long when;
    public Intent intent;
    public Bitmap largeIcon, largePic;

    public static PushNotify createNotify(String title, String content, Intent intent) {
        PushNotify notify = new PushNotify();
        notify.title = title;
        notify.content = content;
        notify.intent = intent;
        notify.when = System.currentTimeMillis();
        // requestCode is the hash of the millisecond time as text, e.g. when 1000 gives
        // "1000".hashCode() = 1507423, so notifies made in the same millisecond share a code.
        notify.requestCode = String.valueOf(notify.when).hashCode();
        return notify;
    }
}
