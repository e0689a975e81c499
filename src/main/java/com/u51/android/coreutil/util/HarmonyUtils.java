/*
 * Reads OS build details by reflection on a vendor build class, and also through a system
 * property. Each reflective lookup prints any failure, including the class being absent, and
 * returns null. isHarmonyOS compares the OS brand case-insensitively with "harmony", so it is
 * false whenever the brand cannot be read.
 */
package com.u51.android.coreutil.util;

import java.lang.reflect.Method;

public class HarmonyUtils {

    /**
     * 获取华为系统的DISPLAY信息
     */
    public static String getDisplay() {
        Class cls1 = null;
        String str = null;
        try {
            cls1 = Class.forName("com.huawei.system.BuildEx");
            Object localObject = cls1.getField("DISPLAY").get(cls1);
            if (localObject != null) {
                str = localObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     *
     * @return 华为OSBrand，其中支持Harmony
     */
    public static String getOSBrand() {
        String mootapp = null;
        try {
            Class cls1 = Class.forName("com.huawei.system.BuildEx");
            Method localObject2 = cls1.getMethod("getOsBrand");
            // The class object is passed as the receiver, which invoke ignores for a static
            // method.
            Object localObject1 = localObject2.invoke(cls1);
            if (localObject1 != null) {
                mootapp = localObject1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mootapp;
    }

    /**
     * 返回版本号信息，可用于判断Harmony版本号
     */
    public static String getVersion() {
        return SystemUtils.getSystemProperty("hw_sc.build.platform.version");
    }

    public static boolean isHarmonyOS() {
        return "harmony".equalsIgnoreCase(getOSBrand());
    }
}
