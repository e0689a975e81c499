// Stand-in for the Getui SDK's notification message (see com/igexin/sdk/PushManager.java).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String title;

    public GTNotificationMessage(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
