// Stand-in for the Weibo SDK 3.x com.sina.weibo.sdk.api.WeiboMultiMessage (the SDK is not served).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
