/*
 * Holds one account entry filled from JSON by Gson, with each annotation naming the JSON key for
 * its field. Only the name, value and bind state have getters; the avatar and nickname have none.
 */
package account;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("accountValue")
    private String accountValue;

    @SerializedName("isBind")
    private boolean isBind;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("nickName")
    private String nickName;

    public AccountInfo() {
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountValue() {
        return accountValue;
    }

    public boolean isBind() {
        return isBind;
    }
}
