/*
 * Encrypts and decrypts strings with AES in CBC mode for local storage, turning text into Base64
 * ciphertext and back. Both public methods derive the same 32-byte key from the password through
 * getKey and use the same fixed IV, so text encrypted under one password decrypts only with that
 * password. An empty value or key is returned unchanged.
 */
package com.u51.android.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用于本地数据存储的AES加密解密算法
 *
 */
public class AESUtil {

    private static String DECRYPT_CBC = "AES/CBC/PKCS7Padding";

    public static String encrypt(String value, String key) throws Exception {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return value;
        }

        SecretKeySpec skeySpec = getKey(key);
        byte[] clear = value.getBytes("UTF8");
        // 全零的IV
        byte[] ivByte = new byte[16];
        Arrays.fill(ivByte, (byte) 0x00);
        IvParameterSpec iv = new IvParameterSpec(ivByte);
        Cipher cipher = Cipher.getInstance(DECRYPT_CBC);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS7 pads to whole 16-byte blocks, so a 5-byte UTF-8 value becomes 16 bytes and a
        // 16-byte value becomes 32.
        byte[] encrypted = cipher.doFinal(clear);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * AES解密
     *
     * @param value
     *            String
     * @param key
     *            String
     * @return String 解密后的字符串
     * @throws Exception
     */
    public static String decrypt(String value, String key) throws Exception {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return value;
        }

        SecretKeySpec skeySpec = getKey(key);
        // 全零的IV
        byte[] ivByte = new byte[16];
        Arrays.fill(ivByte, (byte) 0x00);
        IvParameterSpec iv = new IvParameterSpec(ivByte);

        // DEFAULT flags here match the ones encrypt uses, so line-wrapped Base64 from encrypt
        // decodes correctly; if the padding does not check out after decryption, doFinal throws.
        byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
        Cipher cipher;
        cipher = Cipher.getInstance(DECRYPT_CBC);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decrypted = cipher.doFinal(encrypted);
        String originalString = new String(decrypted);
        // If decryption yields no characters, the Base64 input is returned instead of an empty
        // string.
        if (!TextUtils.isEmpty(originalString)) {
            value = originalString;
        }

        return value;
    }

    /**
     * 计算用于加密或解密的秘钥
     *
     * @param password
     *            String
     * @return SecretKeySpec
     * @throws UnsupportedEncodingException
     */
    private static SecretKeySpec getKey(String password) throws UnsupportedEncodingException {
        // 密钥补零或截断为32字节
        byte[] keyStart = new byte[32];
        int index = 0;

        Arrays.fill(keyStart, (byte) 0x00);
        byte[] pwBytes = password.getBytes("UTF-8");
        // Copies at most 32 bytes. A 3-byte password such as "abc" fills bytes 0 to 2 and leaves
        // 29 zeros, while a 40-byte password keeps only its first 32 bytes.
        index = pwBytes.length < 32 ? pwBytes.length : 32;
        System.arraycopy(pwBytes, 0, keyStart, 0, index);
        return new SecretKeySpec(keyStart, "AES");
    }

}
