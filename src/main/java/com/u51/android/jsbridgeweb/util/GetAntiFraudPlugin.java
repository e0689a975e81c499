package com.u51.android.jsbridgeweb.util;

import com.blankj.utilcode.util.EncodeUtils;

/**
 * File helpers of the web container.
 */
public class GetAntiFraudPlugin {

    /**
     * A new file name with the given extension, from the current time.
     */
    public static String createFileName(String extension) {
        return System.currentTimeMillis() + "." + extension;
    }

    /**
     * An extra as the page uses it: without surrounding blanks, "" for a missing one.
     */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A page url passed as an extra, decoded as WeexShellActivity decodes its weex_url.
     */
    public static String resolveUrl(String url) {
        return url == null ? null : EncodeUtils.urlDecode(url);
    }
}
