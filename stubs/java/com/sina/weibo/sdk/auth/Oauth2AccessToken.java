// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (the SDK is not served):
// a Weibo OAuth2 access token and its expiry time. The share area extends it: parseAccessToken reads the login reply (access_token,
// expires_in in seconds), isSessionValid is a non-empty token not yet expired.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    String token = "";
    long expiresTime;

    public static Oauth2AccessToken parseAccessToken(android.os.Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.token = values.getString("access_token", "");
            String expiresIn = values.getString("expires_in");
            if (expiresIn != null && expiresIn.length() > 0) {
                token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            }
        }
        return token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
