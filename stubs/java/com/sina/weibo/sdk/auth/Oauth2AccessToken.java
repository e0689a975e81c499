// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (the SDK is not served):
// a Weibo OAuth2 access token and its expiry time. The share area extends it.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    String token = "";
    long expiresTime;

    public String getToken() {
        return token;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }
}
