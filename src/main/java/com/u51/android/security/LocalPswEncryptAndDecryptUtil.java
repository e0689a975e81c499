/*
 * Encrypts and decrypts locally stored passwords with AESUtil. The key is an RSA-decrypted seed
 * plus an optional caller-supplied suffix. getDecryptAESKey decrypts the seed once and caches it.
 * Both public methods return their input unchanged when the seed is missing, when the AES step
 * throws, or when it yields empty text.
 */
package com.u51.android.security;

import android.text.TextUtils;

/**
 * 用于加密与解密本地存储的密码信息
 */
public class LocalPswEncryptAndDecryptUtil {

    private static final String TAG = "LocalPswEncryptAndDecryptUtil";

    /**
     * This caches the plaintext seed. It stays null after a failed RSA decryption, so each later
     * call tries again.
     */
    private static String decodedAESSeed;

    /**
     * 解密。由于获取解密用的aes seed时，有一次RSA的计算，会耗时比较久，所以此方法最好不要放在主线程中运行
     *
     * @param extraKey     将AES的秘钥（由seed解密而来）结合目前自定义的秘钥，作为加解密用的key
     */
    public static String decryptLocalPsw(String encryptedPsw, String extraKey) {
        if (TextUtils.isEmpty(encryptedPsw)) {
            return encryptedPsw;
        }

        String aseKey = getDecryptAESKey();
        if (TextUtils.isEmpty(aseKey)) {
            return encryptedPsw;
        }
        // Keys are built the same way as in encryptLocalPsw, so both sides must pass the same
        // extraKey. For example, seed S with extraKey "abc" gives the key "Sabc", which
        // AESUtil.getKey then pads or cuts to 32 bytes.
        String key = "";
        if (!TextUtils.isEmpty(extraKey)) {
            key = aseKey + extraKey;
        } else {
            key = aseKey;
        }


        String pswResult = null;
        try {
            pswResult = AESUtil.decrypt(encryptedPsw, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(pswResult)) {
            encryptedPsw = pswResult;
        }

        return encryptedPsw;
    }

    /**
     * Unlike decryptLocalPsw, this has no empty check of its own. AESUtil.encrypt returns an empty
     * psw unchanged.
     */
    public static String encryptLocalPsw(String psw, String extraKey) {
        String decryptAESKey = getDecryptAESKey();
        if (TextUtils.isEmpty(decryptAESKey)) {
            return psw;
        }

        String key = "";
        if (!TextUtils.isEmpty(extraKey)) {
            key = decryptAESKey + extraKey;
        } else {
            key = decryptAESKey;
        }

        String pswResult = null;
        try {
            pswResult = AESUtil.encrypt(psw, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(pswResult)) {
            psw = pswResult;
        }

        return psw;
    }

    public static String getDecryptAESKey() {
        // This is double-checked locking. The outer test skips the lock once the seed is cached,
        // and the inner test stops two threads that both saw null from decrypting twice.
        if (decodedAESSeed == null) {
            synchronized (LocalPswEncryptAndDecryptUtil.class) {
                if (decodedAESSeed == null) {
                    try {
                        // 用RSA私钥解密AES seed
                        decodedAESSeed = RSAUtil.decrypt(LocalPswRSAPriKey.KEY, LocalPswEncryptAESSeed.SEED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return decodedAESSeed;
    }

}
