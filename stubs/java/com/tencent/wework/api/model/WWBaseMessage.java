// Stand-in for the WeWork (WeCom) SDK's com.tencent.wework.api.model.WWBaseMessage (the SDK is not
// served): the fields every message to WeWork carries about the sending app. The share area
// extends it.
package com.tencent.wework.api.model;

public class WWBaseMessage extends BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
