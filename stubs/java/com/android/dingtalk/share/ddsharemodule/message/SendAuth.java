// Stand-in for the DingTalk share SDK's message.SendAuth (the SDK is not served): the reply to an
// authorization request (type 100).
package com.android.dingtalk.share.ddsharemodule.message;

public class SendAuth {
    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 100;
        }
    }
}
