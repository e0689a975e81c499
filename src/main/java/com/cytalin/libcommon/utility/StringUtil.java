/*
 * Static checks on a string's characters: digits, letter case, anything other than ASCII letters,
 * digits and space, and whether it encodes as US-ASCII.
 */
package com.cytalin.libcommon.utility;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class StringUtil {
    private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();

    public static boolean hasDigit(String str) {
        return str.matches(".*\\d+.*");
    }

    public static boolean hasLowercase(String str) {
        // Compares against an upper-cased copy, so "ABC1" gives false and "aBC" gives true.
        return !str.equals(str.toUpperCase());
    }

    public static boolean hasSpecialChar(String str) {
        return !str.matches("[A-Za-z0-9 ]*");
    }

    public static boolean hasUppercase(String str) {
        return !str.equals(str.toLowerCase());
    }

    public static boolean isPureAscii(String v) {
        // The one shared encoder is locked for each check because a CharsetEncoder is not safe for
        // concurrent use.
        synchronized (asciiEncoder) {
            return asciiEncoder.canEncode(v);
        }
    }

}
