/*
 * Holds optional answers (SMS code, bank card, ID card, password, ticket), a nullable face result
 * and a bind-mobile flag, set through setters that return this. copyNullValue merges a second
 * instance into this one, field by field.
 */
package com.u51.android.u51usersdk.model.bean.risk;

import android.text.TextUtils;

import java.io.Serializable;

public class RiskResult implements Serializable {

    private String smsCode;
    private String bankCard;
    private String idCard;
    private String pwd;
    private String ticket;
    /**
     * Boxed so that null can mean no face result; copyNullValue relies on this to skip it.
     */
    private Boolean faceResult;
    /**
     * Primitive, so it starts false, and copyNullValue never copies it.
     */
    private boolean needBindMobileLogin;

    public RiskResult setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public RiskResult setBankCard(String bankCard) {
        this.bankCard = bankCard;
        return this;
    }

    public String getBankCard() {
        return bankCard;
    }

    public RiskResult setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public String getIdCard() {
        return idCard;
    }

    public RiskResult setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public RiskResult setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public RiskResult setFaceResult(Boolean faceResult) {
        this.faceResult = faceResult;
        return this;
    }

    public Boolean getFaceResult() {
        return faceResult;
    }

    public RiskResult setNeedBindMobileLogin(boolean needBindMobileLogin) {
        this.needBindMobileLogin = needBindMobileLogin;
        return this;
    }

    public boolean isNeedBindMobileLogin() {
        return needBindMobileLogin;
    }


    /**
     * Overwrites a field here only where other holds a value. If this smsCode is "1234" and
     * other's is "", "1234" stays; if other's ticket is "t2", it replaces the ticket here. A null
     * other changes nothing.
     */
    public void copyNullValue(RiskResult other) {
        if (other == null) {
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so neither can clear a value here.
        if (!TextUtils.isEmpty(other.getSmsCode())) {
            setSmsCode(other.getSmsCode());
        }

        if (!TextUtils.isEmpty(other.getBankCard())) {
            setBankCard(other.getBankCard());
        }

        if (!TextUtils.isEmpty(other.getIdCard())){
            setIdCard(other.getIdCard());
        }

        if (!TextUtils.isEmpty(other.getPwd())) {
            setPwd(other.getPwd());
        }

        if (!TextUtils.isEmpty(other.getTicket())) {
            setTicket(other.getTicket());
        }

        if (other.getFaceResult() != null) {
            setFaceResult(other.getFaceResult());
        }
    }
}
