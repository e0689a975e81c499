// Stand-in for the one-tap phone-number auth SDK (com.mobile.auth.gatewayauth, not served):
// the listener of the token answers (JSON {code, msg, token}).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
