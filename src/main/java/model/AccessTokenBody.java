/*
 * Request body that adds an accessToken field, serialized by Gson under that name, to the
 * inherited account bind fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class AccessTokenBody extends AccountBindBody {

    @SerializedName("accessToken")
    private String accessToken;

    public AccessTokenBody(String accessToken) {
        this.accessToken = accessToken;
    }
}
