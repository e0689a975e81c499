/*
 * Returns a device identifier that stays the same across calls. It first reads a value cached in
 * two files. Only when both are empty does it build a new one, from the secure ANDROID_ID setting
 * or a random 64-bit hex string. It then writes that value to both files, so later calls return it
 * from cache.
 */
package device.security;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;

import app.device.SecureSettings;

public class DeviceIdUtils {

    public static String getDeviceId(Context context)  {


        String result = null;

        File installation2 = FileCacheUtils.getCacheFile(context,"AndroidId");
        File  installation3 = new File(context.getCacheDir(), "AndroidId");
        // The file under context.getCacheDir() is read first; the FileCacheUtils location is only
        // consulted when that read gives null or an empty string.
        result = FileCacheUtils.readFirstLine(installation3);
        if (TextUtils.isEmpty(result)) {
            result = FileCacheUtils.readFirstLine(installation2);
        }
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        String androidId = null;
        try {
            androidId = SecureSettings.getSecureSetting(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            result = androidId;
            // An id that is null, shorter than 15 characters, or equal to this one excluded value
            // is replaced by a random one. new BigInteger(64, rnd) lies in [0, 2^64), so
            // toString(16) gives at most 16 hex digits and fewer when leading digits are zero.
            if (result == null || result.equals("9774d56d682e549c") || result.length() < 15) {
                SecureRandom secureRandom = new SecureRandom();
                result = new BigInteger(64, secureRandom).toString(16);
            }
        } catch (Exception e) {
            DeviceLog.logError("UdidUtils", e.toString());
            SecureRandom secureRandom = new SecureRandom();
            result = new BigInteger(64, secureRandom).toString(16);
        }

        // This is reached only when both cache files were empty, so both get the same new value
        // and the next call returns at the early exit.
        FileCacheUtils.writeString(installation2,result );
        FileCacheUtils.writeString(installation3,result );


        return result;


    }


}
