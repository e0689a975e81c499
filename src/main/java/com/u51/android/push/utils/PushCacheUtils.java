/*
 * Keeps the most recent push message ids in a bounded queue that is persisted as JSON in the
 * pushLibConfig preferences, so repeated ids can be detected across restarts. The constructor
 * loads the queue through initQueue, addMessage appends and saves under a lock on the queue, and
 * containMessage checks membership.
 */
package com.u51.android.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class PushCacheUtils {
    public static int MESSAGE_MAX_SIZE = 50;

    public Queue<Long> messageIds;

    public SharedPreferences prefs;

    public PushCacheUtils(Context context) {
        prefs = context.getSharedPreferences("pushLibConfig", Context.MODE_PRIVATE);

        // prefs must be assigned before initQueue, because initQueue reads the saved JSON from it.
        initQueue(context);
    }

    public void addMessage(long msgId) {
        synchronized (messageIds) {
            // offer fails when the capacity-bound deque is full; the oldest id is then dropped to
            // make room.
            boolean offer = messageIds.offer(msgId);
            if (!offer) {
                messageIds.poll();
                messageIds.offer(msgId);
            }
            // A deque restored from JSON may have no capacity limit, so the size is also trimmed
            // here: with a limit of 50, adding a 51st id drops the oldest.
            if (messageIds.size() > MESSAGE_MAX_SIZE) {
                messageIds.poll();
            }
            String json = new Gson().toJson(messageIds, new TypeToken<LinkedBlockingDeque<Long>>() {
            }.getType());
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("pushMessageCache", json);
            edit.apply();
        }
    }

    public boolean containMessage(long msgId) {
        // Reads without the lock; LinkedBlockingDeque.contains is itself thread-safe.
        return messageIds.contains(msgId);
    }

    public void initQueue(Context context) {
        if (context == null) {
            return;
        }
        if (messageIds == null) {

            String json = prefs.getString("pushMessageCache", "");

            // Only text shaped like a JSON object or array is parsed; anything else starts an
            // empty queue bounded at MESSAGE_MAX_SIZE.
            if (PushLibUtils.isJsonStr(json)) {
                messageIds = new Gson().fromJson(json, new TypeToken<LinkedBlockingDeque<Long>>() {
                }.getType());

            } else {
                messageIds = new LinkedBlockingDeque<>(MESSAGE_MAX_SIZE);
            }
        }
    }
}
