/*
 * Pairs a message with its platform so it can be held and delivered later.
 */
package com.u51.android.push.model;

public class MessageCache {

    public PushPlatform platform;
    public MessageModel msg;

    public MessageCache(PushPlatform platform, MessageModel msg) {
        this.platform = platform;
        this.msg = msg;
    }
}
