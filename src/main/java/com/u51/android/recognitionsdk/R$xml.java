/*
 * Holds int ids for XML resources, one public static final field each. Ids ascend but skip values.
 * The private constructor prevents instances.
 */
package com.u51.android.recognitionsdk;

public final class R$xml {
    public static final int core_util_provider_paths = 2132017152;
    public static final int network_security_config = 2132017157;
    public static final int cytalin_camera_camera_preferences = 2132017158;
    public static final int permission_file_paths = 2132017159;
    public static final int preferences = 2132017160;

    private R$xml() {
    }
}
