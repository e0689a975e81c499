/*
 * Receives callbacks from the Getui SDK. Pass-through payloads are parsed as JSON into a
 * MessageModel, stamped with the Getui task and message ids and a fixed action code, then handed
 * to PushMsgHandleReceiver.sendMessage. A new client id goes to PushMsgHandleReceiver.sendDevice
 * as the device token. Command results with action 10009 are decoded by handleSetTagResult into a
 * status text. The remaining callbacks only build a description string.
 */
package com.u51.android.push.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.push.model.MessageModel;
import com.u51.android.push.model.PushPlatform;
import com.u51.android.push.receiver.PushMsgHandleReceiver;

public class MyGetuiReceiverService extends GTIntentService {

    @Override // 透传消息到达
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        new StringBuilder().append("onReceiveMessageData taskId=").append(msg.getTaskId());

        MessageModel messageModel;

        try {
            // The payload bytes are decoded with the platform default charset.
            String data = new String(msg.getPayload());
            messageModel = GsonUtils.fromJson(data, MessageModel.class);
            if (messageModel != null) {
                messageModel.gtTaskId = msg.getTaskId();
                messageModel.gtMsgId = msg.getMessageId();
                // 透传消息的 action 码
                messageModel.gtAction = 60002;
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageModel = null;
        }

        // sendMessage is reached on every path; the model is null when parsing threw, for example
        // on a null payload or malformed JSON, or when the parse produced null.
        PushMsgHandleReceiver.sendMessage(context, messageModel, PushPlatform.GETUI);
    }

    @Override public void onReceiveClientId(Context context, String clientId) {
        new StringBuilder().append("onReceiveClientId token=")
                           .append(clientId);
        // The client id is forwarded as the device identifier, tagged with the GETUI platform.
        PushMsgHandleReceiver.sendDevice(context, clientId, PushPlatform.GETUI);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        new StringBuilder().append("onReceiveOnlineState state=").append(b);
    }

    @Override public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        new StringBuilder().append("onReceiveCommandResult() action=").append(cmdMessage.getAction());
        int action = cmdMessage.getAction();
        // 设置标签的结果回执
        if (action == 10009) {
            // The cast relies on the SDK delivering a SetTagCmdMessage for this action.
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the SDK's result code to a status text: 0 means success, the listed 200xx codes name
     * specific failures such as too many tags, calling too often, duplicate tags or an
     * uninitialised service, and any other code keeps the generic unknown-error text.
     */
    public final void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // The code must be a decimal integer string; Integer.valueOf throws NumberFormatException
        // for anything else, including null.
        int flag = Integer.valueOf(code);
        String text = "设置标签失败, 未知异常";
        switch (flag) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        new StringBuilder().append("set tag result sn = ").append(sn).append(", code = ").append(code).append(", text = ").append(text);
    }

    @Override public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        new StringBuilder().append("onNotificationMessageArrived msg=").append(msg.getTitle());
    }

    @Override public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        new StringBuilder().append("onNotificationMessageClicked msg=").append(msg.getTitle());
    }

    @Override public void onReceiveServicePid(Context context, int pid) {
        new StringBuilder().append("onReceiveServicePid pid=").append(pid);
    }

}
