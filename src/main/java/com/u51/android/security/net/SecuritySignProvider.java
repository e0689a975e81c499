/*
 * Exposes request signing through the GetDeviceInfoPlugin interface. The three settings are fixed
 * when the object is built, and each getSign call passes them with the request to
 * SecurityClientInterceptor.getSecuritySign. The no-argument constructor keeps the defaults: V1,
 * no debug and decoded query values.
 */
package com.u51.android.security.net;

import provider.GetDeviceInfoPlugin;

import com.squareup.okhttp.Request;
import com.u51.android.security.net.interceptor.SecurityClientInterceptor;

public class SecuritySignProvider implements GetDeviceInfoPlugin {

    public static final String SIGN_V1 = "sign_v1";
    public static final String SIGN_V2 = "sign_v2";

    private SignVersion signVersion = SignVersion.V1; // 默认为 sign_v1
    private boolean isDebug = false;
    private boolean isEncodeValuesSign = false;

    public SecuritySignProvider() {

    }

    public SecuritySignProvider(boolean isDebug, boolean isEncodeValuesSign, SignVersion signVersion) {
        this.signVersion = signVersion;
        this.isDebug = isDebug;
        this.isEncodeValuesSign = isEncodeValuesSign;
    }

    @Override
    public String getSign(Request request) {
        // Returns the signature with a leading "_", or "" when nothing was signed.
        return SecurityClientInterceptor.getSecuritySign(request, isDebug, isEncodeValuesSign, signVersion);
    }
}
