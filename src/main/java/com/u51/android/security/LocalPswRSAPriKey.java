/*
 * Holds the Base64 private-key text that RSAUtil.decrypt uses to recover the local AES seed.
 */
package com.u51.android.security;

public class LocalPswRSAPriKey {
    public static final String KEY = "YOUR_RSA_PRIVATE_KEY";
}
