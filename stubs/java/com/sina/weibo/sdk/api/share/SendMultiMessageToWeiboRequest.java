// Stand-in for the Weibo SDK 3.x api.share.SendMultiMessageToWeiboRequest (the SDK is not served).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
