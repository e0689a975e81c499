// Stand-in for the DingTalk share SDK's com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
// (the SDK is not served): makes the api object for an app key.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

public class DDShareApiFactory {
    public static IDDShareApi createDDShareApi(Context context, String appKey, boolean checkSignature) {
        return new IDDShareApi(context, appKey);
    }
}
