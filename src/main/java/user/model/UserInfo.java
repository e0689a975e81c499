package user.model;

import com.google.gson.annotations.SerializedName;

import app.base.ApiResponse;

/**
 * A user-center answer that carries the logged-in user (login, register, /user/info).
 */
public class UserInfo extends ApiResponse {
    @SerializedName("userInfo")
    private app.user.UserInfo userInfo;

    public app.user.UserInfo getUserInfo() {
        return userInfo;
    }

    public app.user.UserInfo toUserEntity() {
        return userInfo;
    }
}
