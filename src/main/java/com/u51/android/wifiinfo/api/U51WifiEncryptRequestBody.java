/*
 * Prepares a U51WifiRequestBody for upload: it serialises the body to JSON with Gson and encrypts
 * that text with SecurityUtil using AES_ECB_FIVE. Only the encrypted string is kept, and it is
 * sent under the JSON key body.
 */
package com.u51.android.wifiinfo.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.u51.android.security.SecurityUtil;
import com.u51.android.security.securitytype.EncryptType;

import java.io.Serializable;

public class U51WifiEncryptRequestBody implements Serializable {
    @SerializedName("body")
    private String body;

    public U51WifiEncryptRequestBody(U51WifiRequestBody body) {
        Gson gson = new Gson();
        String sourceText = gson.toJson(body);
        String encryptText = SecurityUtil.encrypt(EncryptType.AES_ECB_FIVE, sourceText);
        this.body = encryptText;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
