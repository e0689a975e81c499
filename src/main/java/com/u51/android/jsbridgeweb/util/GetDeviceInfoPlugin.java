package com.u51.android.jsbridgeweb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device information helpers (the JS method is app.hybrid.plugins.DeviceInfoPlugin).
 */
public class GetDeviceInfoPlugin {

    /** A moment (e.g. the boot time) as local "yyyy-MM-dd HH:mm:ss". */
    public static String a(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
