/*
 * Reads an Android system property by trying three sources in turn: the getprop shell command,
 * then the key in build.prop under the system root directory, then, below API 28 only, the
 * SystemProperties class through reflection. Each source signals failure with an empty string or
 * null, which moves the lookup to the next source.
 */
package com.u51.android.coreutil.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class SystemUtils {

    public static String getSystemProperty(String key) {
        String property = getSystemPropertyByShell(key);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }


        property = getSystemPropertyByStream(key);
        if (!TextUtils.isEmpty(property)) {
            return property;
        }

        // Android P 以下通过反射实现
        if (Build.VERSION.SDK_INT < 28) {
            return getSystemPropertyByReflect(key);
        }

        // From API 28 up, this returns the build.prop result, which is empty at this point.
        return property;
    }

    /**
     * 反射获取
     */
    private static String getSystemPropertyByReflect(String key) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // The static get is invoked with "" as its default, so an absent key yields an empty
            // string.
            return (String) clz.getMethod("get", String.class, String.class).invoke(clz, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 执行shell命令获取
     */
    private static String getSystemPropertyByShell(String key) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; it is null when the command prints nothing.
            line = input.readLine();
        } catch (IOException e) {
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                // Run in finally, so the child process is ended on both the success and the
                // failure path.
                p.destroy();
            }
        }
        return line;
    }

    /**
     * 文件流获取
     */
    private static String getSystemPropertyByStream(String key) {
        try (FileInputStream stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            Properties prop = new Properties();
            prop.load(stream);
            // A key missing from the file gives "" rather than null.
            return prop.getProperty(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
