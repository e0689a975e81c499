/*
 * Gives a quick shape test for JSON text, used before parsing saved data.
 */
package com.u51.android.push.utils;

import android.text.TextUtils;

public class PushLibUtils {
    // 判断是否是json格式
    public static boolean isJsonStr(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        // Only the first and last characters are checked, so "{x}" passes while " {}", with a
        // leading space, fails.
        boolean isJsonObj = jsonStr.startsWith("{") && jsonStr.endsWith("}");
        boolean isJsonArray = jsonStr.startsWith("[") && jsonStr.endsWith("]");
        return isJsonObj || isJsonArray;
    }
}
