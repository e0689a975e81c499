/*
 * Push message body whose field names Gson maps from JSON and which is passed between components
 * as a Parcelable. It also builds the map sent with arrive and click log events, and the key
 * "messageBatch_pushInfoId" used to drop duplicates. Its JSON form comes from toString. Equality
 * and hash cover every field except largeImage, while the parcel carries all sixteen fields.
 */
package com.u51.android.push.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.loggerkit.microlog.platform.LoggerPlat;

import java.util.HashMap;
import java.util.Objects;

import app.appctx.LoggerManager;

/**
 * 推送消息体
 */
public class MessageModel implements Parcelable {

    @SerializedName("code")
    public int code = -1;               //消息code
    @SerializedName("gtTaskId")
    public String gtTaskId;            //个推taskid
    @SerializedName("gtMsgId")
    public String gtMsgId;             //个推msgid
    @SerializedName("gtAction")
    public int gtAction;                //个推action
    @SerializedName("param")
    public String param;                //消息参数
    @SerializedName("title")
    public String title;                //消息标题
    @SerializedName("content")
    public String content;              //消息提示内容
    @SerializedName("url")
    public String url;                  //消息跳转目标
    /**
     * -1 means the message has no id, and msgHasHandled then skips the local duplicate cache. Like
     * code's -1, this default stays when the JSON omits the field, because Gson runs the no-arg
     * constructor.
     */
    @SerializedName("messageId")
    public long messageId = -1;         //消息id，用于过滤重复消息
    @SerializedName("messageBatch")
    public String messageBatch;
    @SerializedName("pushInfoId")
    public String pushInfoId;
    @SerializedName("magnitude")
    public String magnitude;
    @SerializedName("sendDate")
    public String sendDate;
    @SerializedName("largeImage")
    public String largeImage;
    @SerializedName("image")
    public String image;
    @SerializedName("keyPoint")
    public String keyPoint;

    public MessageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field except largeImage, so two messages that differ only in their large
     * image are equal; hashCode covers the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageModel that = (MessageModel) o;

        if (code != that.code) return false;
        if (!Objects.equals(gtTaskId, that.gtTaskId)) return false;
        if (!Objects.equals(gtMsgId, that.gtMsgId)) return false;
        if (!Objects.equals(gtAction, that.gtAction)) return false;
        if (messageId != that.messageId) return false;
        if (!Objects.equals(param, that.param)) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(content, that.content)) return false;
        if (!Objects.equals(url, that.url)) return false;
        if (!Objects.equals(messageBatch, that.messageBatch)) return false;
        if (!Objects.equals(pushInfoId, that.pushInfoId)) return false;
        if (!Objects.equals(magnitude, that.magnitude)) return false;
        if (!Objects.equals(sendDate, that.sendDate)) return false;
        if (!Objects.equals(image, that.image)) return false;
        return Objects.equals(keyPoint, that.keyPoint);

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over the fields that equals compares. The long
        // messageId is folded by xoring its high and low 32 bits, so messageId 1 contributes 1 and
        // the default -1 contributes 0.
        int result = code;
        result = 31 * result + (gtTaskId != null ? gtTaskId.hashCode() : 0);
        result = 31 * result + (gtMsgId != null ? gtMsgId.hashCode() : 0);
        result = 31 * result + (gtAction);
        result = 31 * result + (param != null ? param.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (int) (messageId ^ (messageId >>> 32));
        result = 31 * result + (messageBatch != null ? messageBatch.hashCode() : 0);
        result = 31 * result + (pushInfoId != null ? pushInfoId.hashCode() : 0);
        result = 31 * result + (magnitude != null ? magnitude.hashCode() : 0);
        result = 31 * result + (sendDate != null ? sendDate.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (keyPoint != null ? keyPoint.hashCode() : 0);
        return result;
    }

    /**
     * Builds the map logged with arrive and click events. String.valueOf turns a null id into the
     * text "null", so a null gtTaskId appears as "null" under gtTaskId but as null under
     * pushTaskId. pushCode is stored as a boxed int, not as text.
     */
    public HashMap<String, Object> getReqData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gtTaskId", String.valueOf(gtTaskId));
        map.put("gtMessageId", String.valueOf(gtMsgId));
        map.put("gtAction", String.valueOf(gtAction));
        map.put("messageId", String.valueOf(messageId));
        // A non-empty keyPoint wins: keyPoint "k" with messageBatch "b" gives "k", and an empty or
        // null keyPoint gives "b".
        map.put("messageBatch", TextUtils.isEmpty(keyPoint) ? messageBatch : keyPoint);
        map.put("pushTaskId", gtTaskId);
        map.put("pushInfoId", this.pushInfoId);
        map.put("pushDate", this.sendDate);
        map.put("pushCode", this.code);
        map.put("pushParam", this.param);
        map.put("pushTitle", this.title);
        map.put("pushContent", this.content);
        map.put("pushSchemeUri", this.url);
        return map;
    }

    /**
     * Key used by markMessageUnique; string concatenation prints null as "null", so batch "b1"
     * with no pushInfoId gives "b1_null".
     */
    public String getUniquenessID() {
        return messageBatch + "_" + pushInfoId;
    }

    /**
     * Logs a push_arrive event under "push", passing gtTaskId and the getReqData map; loggerClick
     * does the same with push_click.
     */
    public void loggerArrive() {
        HashMap<String, Object> map = getReqData();
        LoggerManager.getInstance().logEventWithRetentionMap(LoggerPlat.DEFAULT, "push", "push_arrive", "", "", gtTaskId, map, null);
    }

    public void loggerClick() {
        HashMap<String, Object> map = getReqData();
        LoggerManager.getInstance().logEventWithRetentionMap(LoggerPlat.DEFAULT, "push", "push_click", "", "", gtTaskId, map, null);
    }

    /**
     * JSON of all fields, also put in the notification intent as the pushData extra.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * @return message data
     */
    @Deprecated
    public String toTransmitFormat() {
        // A non-empty url is returned alone; otherwise four fields are joined with "|", e.g. code
        // 5, param null, title "T", content "C" gives "5|null|T|C".
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return code + "|" + param + "|" + title + "|" + content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in exactly this order, so a field added here must go
        // to the same position there, or later values land in the wrong fields.
        dest.writeInt(this.code);
        dest.writeString(this.gtTaskId);
        dest.writeString(this.gtMsgId);
        dest.writeInt(this.gtAction);
        dest.writeString(this.param);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeLong(this.messageId);
        dest.writeString(this.messageBatch);
        dest.writeString(this.pushInfoId);
        dest.writeString(this.magnitude);
        dest.writeString(this.sendDate);
        dest.writeString(this.image);
        dest.writeString(this.keyPoint);
        // largeImage goes last, after keyPoint, not in declaration order.
        dest.writeString(this.largeImage);
    }

    /**
     * Reads in the same order that writeToParcel wrote.
     */
    public MessageModel(Parcel in) {
        this.code = in.readInt();
        this.gtTaskId = in.readString();
        this.gtMsgId = in.readString();
        this.gtAction = in.readInt();
        this.param = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.messageId = in.readLong();
        this.messageBatch = in.readString();
        this.pushInfoId = in.readString();
        this.magnitude = in.readString();
        this.sendDate = in.readString();
        this.image = in.readString();
        this.keyPoint = in.readString();
        this.largeImage = in.readString();
    }

    /**
     * Lets Bundle.getParcelable rebuild a MessageModel, as onReceive does for KEY_MESSAGE and
     * handleReceiver for KEY_MESSAGE_MODEL.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
