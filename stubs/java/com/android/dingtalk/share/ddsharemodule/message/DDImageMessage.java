// Stand-in for the DingTalk share SDK's message.DDImageMessage (the SDK is not served).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImageUrl;
    public byte[] mImageData;
}
