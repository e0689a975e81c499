// Stand-in for the DingTalk share SDK's message.BaseReq (the SDK is not served).
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
}
