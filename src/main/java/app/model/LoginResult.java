/*
 * Gson-mapped login result whose constructor sets only the account type and access token. Error
 * code and message start as -1 and empty, and only accountType has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("errorCode")
    private int errorCode = -1;
    @SerializedName("errorMessage")
    private String errorMessage = "";
    @SerializedName("accountType")
    private int accountType;
    @SerializedName("accessToken")
    private String accessToken;

    public LoginResult(int pAccountType, String pAccessToken) {
        accountType = pAccountType;
        accessToken = pAccessToken;
    }

    public int getAccountType() {
        return accountType;
    }
}
