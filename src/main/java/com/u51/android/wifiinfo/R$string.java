/*
 * Integer resource identifiers for three strings, kept in a class that cannot be instantiated.
 */
package com.u51.android.wifiinfo;

public final class R$string {
    public static final int ali_security_key = 2131820687;
    public static final int app_name = 2131820690;
    public static final int please_use_official_app = 2131820936;

    private R$string() {
    }
}
