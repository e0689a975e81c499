// Stand-in for the Weibo SDK 3.x api.share.WeiboShareSDK (the SDK is not served).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI(context, appKey);
    }
}
