/*
 * Declares JNI entry points for key setup, signing, RSA encryption, and AES-CBC encryption and
 * decryption. Their bodies live in native code. U51SecurityLib's static block loads the libraries
 * before its constructor creates a CryptUtil.
 */
package com.u51.android.securitynative;

import android.content.Context;

public class CryptUtil {
    public native void initKeyWithPackageName(Context context, boolean isProduceMode, String rawPackageName, boolean linkWithSdk);

    public native void initKeyFromLocal(Context context, String requestBody, boolean isProductMode);

    public native String sign(String dataContent);

    public native String rsaEncrypt(String key);

    public native String aesCbcEncrypt(String params);

    public native String aesCbcDecrypt(String key);

    public native void init(Context context, boolean isTest);

    // 获取秘钥索引
    public native String getKeyIndex();

    // 获取解压密码
    public native String getZipPwd();
}
