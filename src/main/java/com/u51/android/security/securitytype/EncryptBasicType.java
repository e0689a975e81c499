/*
 * Lists five basic cipher choices, pairing each algorithm with a mode or key direction.
 */
package com.u51.android.security.securitytype;

public enum EncryptBasicType {
    AES,
    AES_ECB,
    RSA_PUB_PRI,        //用公钥加密，用私钥解密
    RSA_PRI_PUB,        //用私钥加密，用公钥解密
    DES_ECB
}
