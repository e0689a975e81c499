// Stand-in for the DingTalk share SDK's message.DDMediaMessage (the SDK is not served).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;

    public interface IMediaObject {
    }
}
