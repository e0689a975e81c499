// Stand-in for the Weibo SDK 3.x api.share.BaseRequest (the SDK is not served).
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
