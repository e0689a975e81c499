/*
 * Gson model of a risk response: result code, error message, ticket, verify-code list and an
 * optional Attributes block. It also holds userId and operationType, which have no @SerializedName
 * and are set through chained setters. Outer getters read attribute values through the attributes
 * field and fall back to "" when that field is null. Both the class and Attributes implement
 * Serializable, each with its own serialVersionUID.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import app.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;

public class RiskResponseV2 extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("attributes")
    private Attributes attributes = null;

    @SerializedName("errorMsg")
    private String errorMsg = null;

    @SerializedName("resultCode")
    private Integer resultCode = null;

    @SerializedName("ticket")
    private String ticket = null;

    /**
     * Starts as an empty list, so when the key is absent getVerifyCodes returns an empty list
     * instead of null.
     */
    @SerializedName("verifyCodes")
    private LinkedList<Integer> verifyCodes = new LinkedList<Integer>();

    private String userId;
    private int operationType;

    /**
     * Non-static inner class, so each instance is tied to an enclosing RiskResponseV2; it defines
     * no toString.
     */
    public class Attributes implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("bankName")
        private String bankName = null;

        @SerializedName("cardNo")
        private String cardNo = null;

        @SerializedName("mobile")
        private String mobile = null;

        @SerializedName("realName")
        private String realName = null;

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealName() {
            return realName;
        }

        public Attributes setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public Attributes setCardNo(String cardNo) {
            this.cardNo = cardNo;
            return this;
        }

        public Attributes setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Attributes setRealName(String realName) {
            this.realName = realName;
            return this;
        }



    }

    /**
     * Returns "" only when attributes is null. With attributes present but bankName missing, null
     * comes back: JSON without attributes gives "", while attributes {} gives null.
     */
    public String getBankName() {
        return attributes != null ? attributes.getBankName() : "";
    }

    /**
     * Same fallback as getBankName: "" only when attributes is null.
     */
    public String getCardNo() {
        return attributes != null ? attributes.getCardNo() : "";
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMobile() {
        return attributes != null ? attributes.getMobile() : "";
    }

    public int getOperationType() {
        return operationType;
    }

    public String getRealName() {
        return attributes != null ? attributes.getRealName() : "";
    }

    /**
     * Null when the response had no resultCode, so unboxing it straight into an int throws
     * NullPointerException.
     */
    public Integer getResultCode() {
        return resultCode;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUserId() {
        return userId;
    }

    public LinkedList<Integer> getVerifyCodes() {
        return verifyCodes;
    }


    public RiskResponseV2 setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public RiskResponseV2 setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public RiskResponseV2 setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setVerifyCodes(LinkedList<Integer> verifyCodes) {
        this.verifyCodes = verifyCodes;
    }

    /**
     * Omits userId and operationType, and prints attributes with the default Object.toString
     * because Attributes does not override it.
     */
    @Override
    public String toString() {
        return "RiskResponseV2{" +
                "attributes=" + attributes +
                ", errorMsg='" + errorMsg + '\'' +
                ", resultCode=" + resultCode +
                ", ticket='" + ticket + '\'' +
                ", verifyCodes=" + verifyCodes +
                '}';
    }
}
