/*
 * Holds one JS bridge call for Gson serialization: its timing, method, callback id, arguments,
 * result, status code, message and URLs. String fields start as "" so an unset field is serialized
 * as an empty string rather than left out. origin has no @SerializedName, so Gson writes it under
 * its field name, and it is public as well as reachable through its getter and setter.
 */
package jsbridge.core;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class InvokeRecord {



    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    /**
     * Not computed from startTime and endTime; it holds only what setSpendTime stores.
     */
    @SerializedName("spendTime")
    private long spendTime;
    @SerializedName("method")
    private String method="";
    @SerializedName("callbackId")
    private String callbackId="";
    @SerializedName("args")
    private String args="";
    /**
     * There is no getter, so result is read only through serialization.
     */
    @SerializedName("result")
    private String result="";
    /**
     * Stays at -99999 until setCode is called, so a record with no code set can be told apart from
     * one with a real code.
     */
    @SerializedName("code")
    private int code=-99999;
    @SerializedName("message")
    private String message="";
    @SerializedName("invokeUrl")
    private String invokeUrl="";
    @SerializedName("callBackUrl")
    private String callBackUrl="";

    public String origin="unknown";

    public InvokeRecord(){

    }

    public String getArgs() {
        return args;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public int getCode() {
        return code;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getInvokeUrl() {
        return invokeUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMethod() {
        return method;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Null and empty input both become "", so unlike the other setters this one never stores null.
     */
    public void setInvokeUrl(String invokeUrl) {
        if (! TextUtils.isEmpty(invokeUrl)) {
            this.invokeUrl = invokeUrl;
        }else{
            this.invokeUrl = "";
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
