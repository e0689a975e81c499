package com.u51.android.jsbridgeweb.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Url helpers of the web container (the JS method u51GetHybridAPIInfo is
 * app.hybrid.plugins.GetHybridApiInfoPlugin).
 */
public class GetHybridAPIInfoPlugin {

    /** The url with the given query parameters appended (existing ones stay). */
    public static String a(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** The key of a page in an offline package: the MD5 of its scheme, host and path. */
    public static String toProjectUrl(String url) {
        Uri uri = Uri.parse(url);
        return HashUtil.hash(uri.getScheme() + "://" + uri.getHost() + uri.getPath());
    }

    /** A tag or url without surrounding blanks, "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** One query parameter of the url, or null. */
    public static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter(key);
    }
}
