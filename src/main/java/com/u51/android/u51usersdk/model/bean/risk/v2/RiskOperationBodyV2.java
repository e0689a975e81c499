/*
 * Request body naming a mobile number, an operationType and a smallType. The mobile field carries
 * @Encrypt, and the class has only setters, with no getters or toString.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class RiskOperationBodyV2 {

    @SerializedName("mobile")
    @Encrypt
    private String mobile;

    /**
     * Primitive ints, so unset values stay 0 rather than null.
     */
    @SerializedName("operationType")
    private int operationType;

    @SerializedName("smallType")
    private int smallType;

    public RiskOperationBodyV2 setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public RiskOperationBodyV2 setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }
}
