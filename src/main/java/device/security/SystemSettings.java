/*
 * Reads and writes Settings.System values and derives two device-state readings, a mock-location
 * flag and a screen-brightness fraction, from the context kept by FingerprintManager. Each method
 * catches its exceptions and returns a fallback instead of throwing.
 */
package device.security;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.text.DecimalFormat;

import app.device.SecureSettings;
import config.FingerprintManager;

public class SystemSettings {

    public static final String TAG = "n";

    /**
     * A missing key gives the null that Settings.System.getString returns, while an exception
     * gives "", so callers must handle both.
     */
    public static String getSystemSetting(Context context, String str) {
        String stringForUser = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            stringForUser = Settings.System.getString(contentResolver, str);
            return stringForUser;
        } catch (Exception e) {
            DeviceLog.logError(TAG, e.toString());
            return "";
        }

    }

    /**
     * Failures, such as a missing permission to write system settings, are only logged, so the
     * caller cannot tell whether the write happened.
     */
    public static void putSystemSetting(Context context, String str, String str2) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Settings.System.putString(contentResolver, str, str2);
        } catch (Exception e) {
            DeviceLog.logError(TAG, e.toString());
        }
    }


    /**
     * Returns 1 only on API levels below 23 when the secure setting is anything but "0"; on 23 and
     * above it always returns 0. A null setting makes equals throw, which is caught and also
     * leaves 0.
     */
    public static int isMockLocationEnabled(){
        boolean isMockLocation = false;
        int mockLocation = 0;
        Context context = FingerprintManager.getContext();

        ContentResolver contentResolver = null;
        if (context != null){
            contentResolver = context.getContentResolver();
        }

        try {
            if (android.os.Build.VERSION.SDK_INT<23) {
                isMockLocation = ! SecureSettings.getSecureSetting(contentResolver,
                        android.provider.Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
                if (isMockLocation)
                    mockLocation = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mockLocation;
    }


    /**
     * Maps the raw 0–255 brightness to a percent and then to a fraction: 128 → 128/255*100 =
     * 50.196 → rounds to 50 → 0.5; 255 → 1.0.
     */
    public static float getScreenBrightness(){

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        Context context = FingerprintManager.getContext();

        ContentResolver contentResolver = null;
        if (context != null){
            contentResolver = context.getContentResolver();
        }

        int screenBrightness =0;
        try {
            screenBrightness = (int)Math.round(Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0 * 100);

        } catch (Exception e) {
            e.printStackTrace();
            // A missing setting makes getInt throw, so the result is 0 rather than a partial
            // value.
            return 0;
        }

        return screenBrightness / 100.0f;
    }
}
