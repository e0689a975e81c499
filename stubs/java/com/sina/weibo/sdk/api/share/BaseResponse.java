// Stand-in for the Weibo SDK 3.x api.share.BaseResponse (the SDK is not served): Weibo's reply.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
