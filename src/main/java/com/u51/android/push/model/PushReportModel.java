/*
 * Request body for a push report, filled from a MessageModel's pushInfoId, sendDate and magnitude.
 */
package com.u51.android.push.model;

import com.google.gson.annotations.SerializedName;

public class PushReportModel {

    @SerializedName("pushInfoId")
    public String pushInfoId;
    @SerializedName("sendDate")
    public String sendDate;
    @SerializedName("magnitude")
    public String magnitude;
}
