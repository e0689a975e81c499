package weexutil;

import android.net.Uri;
import android.text.TextUtils;

import app.weex.WeexShell;

/**
 * A Weex page may only be loaded from a host that ends with one of WeexShell's domains; an empty
 * url is not allowed.
 */
public class UrlValidator {

    public static boolean isAllowed(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : WeexShell.getDomains()) {
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }
}
