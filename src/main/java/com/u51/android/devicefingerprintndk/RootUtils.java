/*
 * Declares a single static root check whose body is native code.
 */
package com.u51.android.devicefingerprintndk;

public class RootUtils {
    public static native boolean nativeCheckRootMethod1();

}
