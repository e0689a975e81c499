/*
 * Reduces a URL to its scheme, host and path, dropping the query and the fragment.
 */
package utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

public class UrlUtils {
    public static String toBaseUrl(String url) {
        try {
            String result = "";
            if (!TextUtils.isEmpty(url)) {
                Uri parse = Uri.parse(URLDecoder.decode(url));
                result = parse.getScheme() + "://" + parse.getHost() + parse.getPath();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
