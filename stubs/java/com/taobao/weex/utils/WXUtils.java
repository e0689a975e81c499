// Stand-in for the Weex SDK's WXUtils (com.taobao.weex.utils, not served).
package com.taobao.weex.utils;

public class WXUtils {
    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }

    /** A style number: "12", "12px" or "12wx" (wx and px alike here); NaN when unreadable. */
    public static float getFloat(Object value) {
        if (value instanceof Number) return ((Number) value).floatValue();
        if (value == null) return Float.NaN;
        String s = value.toString().trim();
        if (s.endsWith("px") || s.endsWith("wx")) s = s.substring(0, s.length() - 2);
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
