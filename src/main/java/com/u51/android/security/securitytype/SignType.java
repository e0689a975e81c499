/*
 * Holds a single signing scheme, which the request signer passes to SecurityUtil.sign.
 */
package com.u51.android.security.securitytype;

public enum SignType {
    U51_SIGN,
}
