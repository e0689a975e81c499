// Stand-in for the WeWork (WeCom) SDK's com.tencent.wework.api.model.BaseMessage (the SDK is not
// served): any message between the app and WeWork.
package com.tencent.wework.api.model;

public class BaseMessage {
}
