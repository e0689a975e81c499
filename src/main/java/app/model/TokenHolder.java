/*
 * Pairs a UserInfo with a token; getToken returns the same public token field.
 */
package app.model;

import app.user.UserInfo;

public class TokenHolder {
    public UserInfo data;
    public String token;

    public TokenHolder(UserInfo pData, String pToken) {
        data = pData;
        token = pToken;
    }

    public String getToken() {
        return token;
    }
}
