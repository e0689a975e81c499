/*
 * Request body that adds a code string, serialized as code, to the bind fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeBody extends AccountBindBody {

    @SerializedName("code")
    private String code;

    public VerifyCodeBody(String code) {
        this.code = code;
    }
}
