package app.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Keys and urls of the JS bridge's call records.
 */
public class UrlUtils {

    /** The page url without scheme, query and fragment: host + path. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        return uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    /** The key of one call: method + callback id. */
    /** As normalizeUrl (the name the monitoring classes use). */
    public static String formatUrl(String url) {
        return normalizeUrl(url);
    }

    public static String buildKey(String method, String callbackId) {
        return method + callbackId;
    }
}
