/*
 * Central dispatch for the app's cryptography. EncryptType picks a fixed algorithm and key from
 * the other utilities, EncryptBasicType picks an algorithm for a key the caller supplies, and
 * SignType picks a signer. The annotation methods walk an object's declared fields and replace
 * each @Encrypt String field in place with its encrypted or decrypted value. Failures come back as
 * null results or log lines, not exceptions.
 */
package com.u51.android.security;

import android.util.Log;

import com.u51.android.security.annotation.Encrypt;
import com.u51.android.security.encryptbase.AESECBBaseUtil;
import com.u51.android.security.encryptbase.RSABaseUtil;
import com.u51.android.security.securitytype.EncryptBasicType;
import com.u51.android.security.securitytype.EncryptType;
import com.u51.android.security.securitytype.SignType;

import java.lang.reflect.Field;

public class SecurityUtil {
    private static final String TAG = "SecurityUtil";

    /**
     * 只做return null处理，异常需要调用者自行处理
     */
    public static String encrypt(EncryptType encryptType, String encodeStr) {
        String str = null;
        // A constant without a case leaves str null. A null encryptType throws
        // NullPointerException from the switch.
        switch (encryptType) {
            case AES_ECB_FIVE:
                str = AESECBUtil.encode(encodeStr);
                break;
            case RSA_RENPIN:
                str = RSAUtil.encryptByRenPinPubKey(encodeStr);
                break;
            // U51_ONLY and U51_MIXED give the same output, because both use the same RSA call with
            // a leading underscore.
            case U51_ONLY:
                str = U51SecurityUtil.encode(encodeStr);
                break;
            case U51_MIXED:
                str = U51SecurityUtil.mixedEncode(encodeStr);
                break;
            case DES_MAIL:
                // DES_MAIL uses the same default KEY as DesUtil.encode(String).
                str = DesUtil.encode(encodeStr, DesUtil.KEY);
                break;
            case DES_ECOMM:
                str = DesUtil.encode(encodeStr, DesUtil.ECOM_KEY);
                break;
        }
        return str;
    }

    /**
     * 只做return null处理，异常需要调用者自行处理
     */
    public static String decrypt(EncryptType encryptType, String decodeStr) {
        String str = null;
        // There are no cases for U51_ONLY or U51_MIXED, so their output cannot be decrypted here
        // and null is returned.
        switch (encryptType) {
            case AES_ECB_FIVE:
                str = AESECBUtil.decode(decodeStr);
                break;
            case RSA_RENPIN:
                // This is public-key decryption, so it reverses data encrypted with the matching
                // private key. It does not reverse what the RSA_RENPIN branch of encrypt produces.
                str = RSAUtil.decryptByRenPinPublicKey(decodeStr);
                break;
            case DES_MAIL:
                str = DesUtil.decode(decodeStr, DesUtil.KEY);
                break;
            case DES_ECOMM:
                str = DesUtil.decode(decodeStr, DesUtil.ECOM_KEY);
                break;
        }
        return str;
    }
    
    /**
     * 根据加密类型获取对应的加密密钥
     */
    public static String getEncryptKey(EncryptType encryptType){
        String key = null;
        // The U51 types and SignType have no key here, so they give null.
        switch (encryptType) {
            case AES_ECB_FIVE:
                key = AESECBUtil.ENCRYPT_KEY;
                break;
            case RSA_RENPIN:
                key = RSAUtil.RSA_KEY_REN_PIN;
                break;
            case DES_MAIL:
                key = DesUtil.KEY;
                break;
            case DES_ECOMM:
                key = DesUtil.ECOM_KEY;
                break;
        }
        
        return key;
    }

    
    /**
     * 只做return null处理，异常需要调用者自行处理
     * 
     * 
     * 根据签名算法，来进行签名。本地生成签名还是调用jni库来进行签名计算。
     * 
     * @param signType
     *            签名的类型
     * @param encodeStr
     *            用于签名的内容
     */
    public static String sign(SignType signType, String encodeStr) {
        String str = null;
        // Only U51_SIGN is handled, and any other SignType gives null. An empty input gives ""
        // from U51SecurityUtil.sign.
        switch (signType) {
            case U51_SIGN:
                str = U51SecurityUtil.sign(encodeStr);
                break;
        }
        return str;
    }

    /**
     * 注：decrypt注解
     * 此方法当中，当decrypt发生Exception时，针对此异常的处理不做友好提升
     * return null 或者不返回值处理。需要调用者自行处理
     */
    public static <T> T decryptAnnotationObject(T t){
        //利用反射机制来处理解密
        try {
            // getDeclaredFields covers only the object's own class, not fields inherited from
            // superclasses. A null t throws here, the catch logs it, and null is returned.
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.isAnnotationPresent(Encrypt.class)) {
                    Encrypt annotation= f.getAnnotation(Encrypt.class);
                    f.setAccessible(true);
                    // The cast requires annotated fields to be Strings. Any other type throws
                    // ClassCastException, which stops the loop: fields already handled stay
                    // changed and later ones are left untouched.
                    String value = (String)f.get(t);
                    // The field is replaced even when decryption fails, so a failed field becomes
                    // null.
                    f.set(t, SecurityUtil.decrypt(annotation.encryptType(), value));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error"+e.getMessage());
        }
        return t;
    }

    /**
     * 注：encrypt加密中，当前解密时发生的异常，不会做用户提示的优化
     * 若是encrypt发生异常，return null 或者return 原数据
     */
    public static <T> T encryptAnnotationObject(T t){
        //利用反射机制来处理加密

        try {
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.isAnnotationPresent(Encrypt.class)) {
                    Encrypt annotation= f.getAnnotation(Encrypt.class);
                    f.setAccessible(true);
                    String value = (String)f.get(t);
                    // A failed encryption likewise stores null. Calling this twice on one object
                    // encrypts the already encrypted value again.
                    f.set(t, SecurityUtil.encrypt(annotation.encryptType(), value));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error"+e.getMessage());
        }
        return t;
    }



    /**
     * 灵活的加密方法，可接收加密的基本类型，加密的秘钥，需要加密的内容。
     *
     * 注：当加密发生异常时，外部调用，暂不做处理
     *
     * @param encryptBasicType
     * @param key
     * @param encodeStr
     * @return 若发生加密错误或null或其他错误，返回null
     */
    public static String encrypt(EncryptBasicType encryptBasicType, String key, String encodeStr) {
        // Here the caller supplies the key, and its meaning depends on the type. It is an AES
        // password, a DES key string, or a Base64 RSA key.
        switch (encryptBasicType) {
            case AES:
                try {
                    // AESUtil takes the text first and the key second, the reverse of
                    // AESECBBaseUtil. An empty key returns encodeStr as it is.
                    return AESUtil.encrypt(encodeStr, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    //TODO 异常处理暂不做处理
                }
                break;

            case AES_ECB:
                try {
                    return AESECBBaseUtil.encrypt(key, encodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                // 失败时改用RSA公钥加密
                try {
                    // This runs only when AES-ECB throws. The same key is then tried as an RSA
                    // public key, so the caller may receive RSA ciphertext rather than AES
                    // ciphertext and cannot tell which.
                    return RSABaseUtil.encryptByPublicKeyString(key, encodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DES_ECB:
                try {
                    // DesUtil.encode catches its own exceptions and returns null, so a DES failure
                    // returns null from here.
                    return DesUtil.encode(encodeStr, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                break;

            case RSA_PUB_PRI:
                try {
                    return RSABaseUtil.encryptByPublicKeyString(key, encodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                break;

            case RSA_PRI_PUB:
                try {
                    // The key is treated as a private key. Because this is the last case, failure
                    // falls through to the return null below.
                    return RSABaseUtil.encryptByPrivateKey(key, encodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
        }
        // This is reached after any branch fails, or for a type that has no case.
        return null;
    }

    /**
     * 灵活的解密方法，可接收解密的基本类型，解密的秘钥，需要解密的内容。
     *
     * 注：当解密发生异常时，外部调用，暂不做处理
     *
     * @param decryptBasicType
     * @param key
     * @param decodeStr
     * @return 若发生解密错误或null或其他错误，返回null
     */
    public static String decrypt(EncryptBasicType decryptBasicType, String key, String decodeStr) {
        switch (decryptBasicType) {
            case AES:
                try {
                    return AESUtil.decrypt(decodeStr, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    //TODO 异常处理暂不做处理
                }
                break;

            case AES_ECB:
                try {
                    // Here the key comes before the data, as in AESECBUtil.
                    return AESECBBaseUtil.decrypt(key, decodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                // 失败时改用RSA私钥解密
                try {
                    // This mirrors the fallback in encrypt. The key is retried as an RSA private
                    // key, which reverses the public-key encryption that the AES_ECB branch of
                    // encrypt falls back to.
                    return RSABaseUtil.decryptByPrivateKeyString(key, decodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DES_ECB:
                try {
                    // DesUtil.decode returns null on failure rather than throwing.
                    return DesUtil.decode(decodeStr, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                break;

            case RSA_PUB_PRI:
                try {
                    // The key is used as a Base64 public key.
                    return RSABaseUtil.decryptByPublicKey(key, decodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
                break;

            case RSA_PRI_PUB:
                try {
                    return RSABaseUtil.decryptByPrivateKeyString(key, decodeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    //抛出异常或者返回null，TODO
                }
        }
        // Any failure or unhandled type ends here with null.
        return null;
    }
}
