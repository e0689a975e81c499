package device.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.deviceinfo.DeviceInfoPrefs;

/**
 * Keeps the device fingerprint id (dgf) the server gives in three places: the shared marker file
 * (key:value lines, each half Base64, which can outlive the app), a file in the app's cache dir,
 * and the fingerprint preferences.
 */
public class AndroidIdUtil {

    private static final String KEY_DGF = "dgf";

    public static String getDgf(Context context) {
        String dgf = FileCacheUtils.readMap(FileCacheUtils.getMarkerFile(context)).get(KEY_DGF);
        return dgf == null ? "" : dgf;
    }

    public static String getDgf2(Context context) {
        String dgf = FileCacheUtils.readFirstLine(FileCacheUtils.getCacheFile(context, "." + KEY_DGF));
        return dgf == null ? "" : dgf;
    }

    public static String decodeField(String field) {
        return new String(Base64.decode(field, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    private static String encodeField(String field) {
        return Base64.encodeToString(field.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void saveFingerprint(Context context, String dgf) {
        File marker = FileCacheUtils.getMarkerFile(context);
        Map<String, String> values = FileCacheUtils.readMap(marker);
        values.put(KEY_DGF, dgf);
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            lines.append(encodeField(entry.getKey())).append(':').append(encodeField(entry.getValue())).append('\n');
        }
        FileCacheUtils.writeString(marker, lines.toString());
        FileCacheUtils.writeString(FileCacheUtils.getCacheFile(context, "." + KEY_DGF), dgf);
        DeviceInfoPrefs.getPrefs(context).edit().putString(KEY_DGF, dgf).apply();
    }
}
