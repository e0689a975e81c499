/*
 * Encrypts and decrypts strings with AESECBBaseUtil under one shared key, so callers pass only the
 * text. Both methods catch any exception, print it and return null instead of throwing.
 */
package com.u51.android.security;

import com.u51.android.security.encryptbase.AESECBBaseUtil;

public class AESECBUtil {

    /**
     * This field is public and not final, so any code can replace the key, and every later encode
     * or decode call then uses the new value.
     */
    public static String ENCRYPT_KEY = "YOUR_AES_ECB_KEY";
    public static String ENCRYPT_TYPE = "5";

    public static String encode(String value) {
        String result = null;
        try {
            result = AESECBBaseUtil.encrypt(ENCRYPT_KEY, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String decode(String value) {
        String result = null;

        try {
            result = AESECBBaseUtil.decrypt(ENCRYPT_KEY, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
