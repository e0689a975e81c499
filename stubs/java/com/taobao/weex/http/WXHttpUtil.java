// Stand-in for the Weex SDK's WXHttpUtil (com.taobao.weex.http, not served): the user agent the
// SDK sends with bundle requests.
package com.taobao.weex.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class WXHttpUtil {
    public static String assembleUserAgent(Context ctx, Map<String, String> config) {
        StringBuilder ua = new StringBuilder();
        ua.append(config.get("os")).append("/").append(config.get("osVersion")).append(" ")
                .append(ctx.getPackageName()).append(" Weex/").append(config.get("weexVersion"));
        String external = config.get("externalUserAgent");
        if (!TextUtils.isEmpty(external)) {
            ua.append(" ").append(external);
        }
        return ua.toString();
    }
}
