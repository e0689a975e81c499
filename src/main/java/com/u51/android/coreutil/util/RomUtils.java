/*
 * Identifies the vendor Android ROM and its version by probing system properties and Build fields
 * in a fixed order, and caches the answer in one static RomBean. getRom tests MIUI first, then the
 * Huawei family (HarmonyOS, a reported OS brand, or plain EMUI), then Flyme, ColorOS and Funtouch,
 * and finally falls back to the device brand. The method is synchronized, so the detection runs
 * once and every later call returns the same bean. Only this class can fill the bean, because its
 * setters are private.
 */
package com.u51.android.coreutil.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 手机系统工具类
 */
public final class RomUtils {

    /**
     * emui
     */
    public static final String SYS_EMUI = "emui";
    /**
     * miui
     */
    public static final String SYS_MIUI = "miui";
    /**
     * flyme
     */
    public static final String SYS_FLYME = "flyme";
    /**
     * colorOs
     */
    public static final String SYS_COLOROS = "colorOs";
    /**
     * Funtouch
     */
    public static final String SYS_FUNTOUCH = "Funtouch";
    /**
     * samsung
     */
    public static final String SYS_SAMSUNG = "samsung";

    /**
     * 华为鸿蒙系统
     */
    public static final String SYS_HARMONY = "HarmonyOS";


    /**
     * Null until the first getRom call; it is never cleared afterwards, so the detection result
     * holds for the life of the process.
     */
    private static RomBean bean;


    /**
     * 获取系统相关的对象
     */
    public static synchronized RomBean getRom() {

        //返回之前获取到的对象
        if (bean != null) {
            // Later calls skip every property read and return the cached result.
            return bean;
        }

        //创建bean
        bean = new RomBean();


        //小米
        String versionCode = SystemUtils.getSystemProperty("ro.miui.ui.version.code");
        String versionName = SystemUtils.getSystemProperty("ro.miui.ui.version.name");
        String miuiStore = SystemUtils.getSystemProperty("ro.miui.internal.storage");

        // Any one of the three MIUI properties being non-empty is enough. The version then comes
        // from the build incremental string, not from the MIUI version name.
        if (!TextUtils.isEmpty(versionCode)
                || !TextUtils.isEmpty(versionName)
                || !TextUtils.isEmpty(miuiStore)) {
            bean.setRomName(SYS_MIUI);
            bean.setRomVersion(SystemUtils.getSystemProperty("ro.build.version.incremental"));
        } else {

            //华为
            String hw_emui_api_level = SystemUtils.getSystemProperty("ro.build.hw_emui_api_level");
            String emuiVersion = SystemUtils.getSystemProperty("ro.build.version.emui");
            String hwSysver = SystemUtils.getSystemProperty("ro.confg.hw_systemversion");

            // The Huawei branch is taken when at least one of the three Huawei properties is
            // non-empty.
            if (!(TextUtils.isEmpty(hw_emui_api_level) && TextUtils.isEmpty(emuiVersion) && TextUtils.isEmpty(hwSysver))) {

                // HarmonyOS is checked before the reported OS brand, and the brand before plain
                // EMUI, so the first match wins.
                if (HarmonyUtils.isHarmonyOS()) { // 鸿蒙系统
                    bean.setRomName(SYS_HARMONY);
                    bean.setRomVersion(HarmonyUtils.getVersion());
                } else if (!TextUtils.isEmpty(HarmonyUtils.getOSBrand())) {
                    bean.setRomName(HarmonyUtils.getOSBrand());
                    // Removes the model name from the display string, so a display of "ABC-AL00
                    // 2.0.0" with model "ABC-AL00" gives " 2.0.0", keeping the leading space. A
                    // display that cannot be read leaves the version null.
                    String display = HarmonyUtils.getDisplay();
                    bean.setRomVersion(display != null ? display.replace(Build.MODEL, "") : null);
                } else {
                    // 其他华为手机
                    bean.setRomName(SYS_EMUI);
                    // "EmotionUI_10.0.0" splits into two parts and gives "10.0.0". A value with no
                    // underscore, such as "10.0", is kept whole.
                    final String[] split = emuiVersion.split("_");
                    if (split.length > 1) {
                        bean.setRomVersion(split[1]);
                    } else {
                        bean.setRomVersion(emuiVersion);
                    }
                }

            } else {
                // The display string is lower-cased before it is matched against "flyme", and the
                // unchanged display string becomes the version.
                String display = Build.DISPLAY;

                //魅族
                if (display.toLowerCase().contains(SYS_FLYME)) {
                    bean.setRomName(SYS_FLYME);
                    bean.setRomVersion(display);

                } else if (!TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.rom.different.version"))
                        && SystemUtils.getSystemProperty("ro.rom.different.version").toLowerCase()
                        .contains("coloros")) { //OPPO
                    // The ColorOS marker is matched in any case, but the version is read from a
                    // different property, ro.build.version.opporom.
                    bean.setRomName(SYS_COLOROS);
                    bean.setRomVersion(SystemUtils.getSystemProperty("ro.build.version.opporom"));
                } else if (!TextUtils.isEmpty(SystemUtils.getSystemProperty("ro.vivo.os.name"))) { //VIVO
                    bean.setRomName(SYS_FUNTOUCH);
                    bean.setRomVersion(SystemUtils.getSystemProperty("ro.vivo.os.version"));
                } else { //其他
                    // In the fallback case the raw brand becomes the ROM name. Only Samsung gets a
                    // version, so other brands keep a null version.
                    String brand = Build.BRAND;
                    bean.setRomName(brand); //品牌商
                    if (SYS_SAMSUNG.equalsIgnoreCase(brand)) { //三星
                        bean.setRomVersion(SystemUtils.getSystemProperty("ro.build.changelist"));
                    }
                }
            }
        }

        return bean;
    }


    public static class RomBean {
        private String romName;
        private String romVersion;


        private void setRomName(String romName) {
            this.romName = romName;
        }

        private void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }


        /**
         * The getter turns a null name into "", so callers never need a null check.
         */
        public String getRomName() {
            return romName == null ? "" : romName;
        }

        public String getRomVersion() {
            return romVersion == null ? "" : romVersion;
        }

        @Override
        public String toString() {
            // Unlike the getters, this prints the raw fields, so an unset value shows as "null".
            return "romName: " + romName + "\nromVersion: " + romVersion;
        }
    }
}
