// Stand-in for the WeWork SDK's model.WWAuthMessage (the SDK is not served): its reply carries
// errCode (0 done, -1 cancelled, 1 failed).
package com.tencent.wework.api.model;

public class WWAuthMessage {
    public static class Resp extends BaseMessage {
        public int errCode;
    }
}
