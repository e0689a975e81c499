/*
 * Pairs a UserInfo with a token string in public fields.
 */
package app.model;

import app.user.UserInfo;

public class DataTokenHolder {
    public UserInfo data;
    public String token;

    public DataTokenHolder(UserInfo pData, String pToken) {
        data = pData;
        token = pToken;
    }
}
