// Stand-in for the Weibo SDK 3.x com.sina.weibo.sdk.api.TextObject (the SDK is not served).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
