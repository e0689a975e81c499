// Stand-in for the WeWork SDK's IWWAPIEventHandler (the SDK is not served): gets WeWork's reply.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
