/*
 * Lists six named encryption schemes; no values or behavior are attached to them here.
 */
package com.u51.android.security.securitytype;

public enum EncryptType {
    AES_ECB_FIVE,
    RSA_RENPIN,
    DES_MAIL,
    DES_ECOMM,
    U51_MIXED,
    U51_ONLY,

}
