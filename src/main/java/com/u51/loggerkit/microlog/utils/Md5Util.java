/*
 * Hashes a file's contents with MD5 and returns the digest as lowercase hex.
 */
package com.u51.loggerkit.microlog.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file's bytes (strings: app.security.Md5Util.md5).
 */
public class Md5Util {
    public static String computeFileMd5Hex(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads 8 KB at a time, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                // Two hex digits per byte, so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A missing or unreadable file gives "" instead of an exception.
            return "";
        }
    }
}
