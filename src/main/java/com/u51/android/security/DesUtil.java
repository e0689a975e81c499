/*
 * Encrypts strings with triple-DES in ECB mode through DESBaseUtil, keyed by the UTF-8 bytes of a
 * key string, and carries the ciphertext as hex text. The one-argument forms use KEY, and
 * SecurityUtil picks KEY or ECOM_KEY by EncryptType. Every method returns null on failure rather
 * than throwing.
 */
package com.u51.android.security;

import com.u51.android.security.encryptbase.DESBaseUtil;

import java.io.UnsupportedEncodingException;

public class DesUtil {
    public static final String KEY = "YOUR_DES_KEY";
    public static final String KEY_4 = "YOUR_DES_KEY_4";
    public static final String ECOM_KEY = "YOUR_ECOM_DES_KEY";

    /**
     * 3DES解密,使用默认key
     *
     * @param data 需要解密的字符串
     * @return 解密之后的字符串
     */
    public static String decode(String data) {
        return decode(data, KEY);
    }

    /**
     * 3DES加密,使用默认key
     *
     * @param data 需要加密的字符串
     * @return 加密的字符串
     */
    public static String encode(String data) {
        return encode(data, KEY);
    }

    /**
     * 3DES解密
     *
     * @param data 需要解密的字符串
     * @param key  key
     * @return 解密之后的字符串
     */
    public static String decode(String data, String key) {
        // This starts as an empty string, but any failure, including a null key, replaces it with
        // null.
        String result = "";
        try {
            result = new String(DESBaseUtil.des3DecodeECB(key.getBytes("UTF-8"),
                    DESBaseUtil.hexString2Byte(data)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * 3DES 加密
     *
     * @param data 需要加密的字符串
     * @param key  加密的key
     * @return 加密之后的字符串
     */
    public static String encode(String data, String key) {

        String result = null;
        try {
            // A null key or null data throws NullPointerException here. The general catch handles
            // it and result stays null.
            byte[] desKey = key.getBytes("UTF-8");
            result = DESBaseUtil.byte2HexString(DESBaseUtil.des3EncodeECB(desKey,
                    data.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
