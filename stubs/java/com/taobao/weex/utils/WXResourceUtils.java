// Stand-in for the Weex SDK's WXResourceUtils (com.taobao.weex.utils, not served): CSS colours
// (#rgb, #rrggbb, #aarrggbb, rgb(), rgba(), names) to an int; Integer.MIN_VALUE when unreadable.
package com.taobao.weex.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class WXResourceUtils {
    public static int getColor(String color) {
        if (TextUtils.isEmpty(color)) return Integer.MIN_VALUE;
        String c = color.trim();
        try {
            if (c.length() == 4 && c.charAt(0) == '#') {
                c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
            }
            if (c.startsWith("rgb")) {
                String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(c);
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }
}
