// Stand-in for the DingTalk share SDK's message.DDWebpageMessage (the SDK is not served).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
