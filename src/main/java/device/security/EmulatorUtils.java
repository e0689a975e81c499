/*
 * Probes the running device for signs of an emulator and packs the results into a string of ten
 * 0/1 digits. The checks read Build constants, the existence of files and sockets, telephony
 * identifiers (only when the phone-state permission is granted), system properties and the output
 * of a shell command. getEmulatorCode calls them in a fixed order to build the string. Properties
 * come from two places: PropertyUtils' cached getprop output and a reflective SystemProperties
 * lookup. Checks that guard telephony or reflection catch their exceptions and report false or
 * null instead of throwing.
 */
package device.security;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.device.TelephonyInfo;

import com.u51.android.permission.U51AndPermission;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class EmulatorUtils {
    public static String[] qemuSocketPaths = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};
    public static String[] goldfishHardware = new String[]{"goldfish"};
    public static String[] qemuFiles = new String[]{"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    /**
     * Compared case-insensitively against the line-1 number in checkPhoneNumber; the whole number
     * must match one entry.
     */
    public static String[] emulatorPhoneNumbers = new String[]{"15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};
    /**
     * Compared case-insensitively against the device id in checkImei.
     */
    public static String[] fakeImeis = new String[]{"000000000000000", "e21833235b6eef10", "012345678912345"};
    public static String[] fakeImsis = new String[]{"310260000000000"};
    /**
     * Path lists handed to checkFiles by getEmulatorCode; entries without a directory, as in the
     * next three arrays, are resolved by java.io.File against the process's current directory.
     */
    public static final String[] genymotionSockets = new String[]{"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    public static final String[] andyFiles = new String[]{"fstab.andy", "ueventd.andy.rc"};
    public static final String[] noxFiles = new String[]{"fstab.nox", "init.nox.rc", "ueventd.nox.rc"};
    public static final String[] x86Files = new String[]{"ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc", "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc", "ueventd.vbox86.rc"};
    public static final PropertyEntry[] emulatorProperties = new PropertyEntry[]{
            new PropertyEntry("init.svc.qemud", null),
            new PropertyEntry("init.svc.qemu-props", null),
            new PropertyEntry("qemu.hw.mainkeys", null),
            new PropertyEntry("qemu.sf.fake_camera", null),
            new PropertyEntry("qemu.sf.lcd_density", null),
            new PropertyEntry("ro.bootloader", "unknown"),
            new PropertyEntry("ro.bootmode", "unknown"),
            new PropertyEntry("ro.hardware", "goldfish"),
            new PropertyEntry("ro.kernel.android.qemud", null),
            new PropertyEntry("ro.kernel.qemu.gles", null),
            new PropertyEntry("ro.kernel.qemu", "1"),
            new PropertyEntry("ro.product.device", "generic"),
            new PropertyEntry("ro.product.model", "sdk"),
            new PropertyEntry("ro.product.name", "sdk"),
            new PropertyEntry("ro.serialno", null)
    };

    /**
     * Plain holder pairing a property name with a value that may be null; both fields are public
     * and mutable.
     */
    public static class PropertyEntry {
        public String name;
        public String defaultValue;

        public PropertyEntry(String name, String defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    /**
     * check fingerprint
     */
    public static boolean checkFingerprint() {
        // Check if the build fingerprint indicates the system is running in an emulator.
        String str = Build.FINGERPRINT;
        // Each test is a case-sensitive substring match on Build.FINGERPRINT, and the first hit
        // returns true; false comes back only when every pattern, including the final one, misses.
        if (str.contains("generic/sdk/generic")) {
            return true;
        }
        if (str.contains("generic_x86/sdk_x86/generic_x86")) {
            return true;
        }
        if (str.contains("Andy")) {
            return true;
        }
        if (str.contains("ttVM_Hdragon")) {
            return true;
        }
        if (str.contains("generic_x86_64")) {
            return true;
        }
        if(str.contains("generic/google_sdk/generic")) {
            return true;
        }
        if (str.contains("vbox86p")) {
            return true;
        }
        return str.contains("generic/vbox86p/vbox86p");
    }

    /**
     * check hardware
     */
    public static boolean checkHardware() {
        //  "goldfish"(qemu) or "vbox86"(Virtualbox)
        String str = Build.HARDWARE;
        // The first two names must match exactly, while the last two only need to appear somewhere
        // in Build.HARDWARE.
        if (str.equals("goldfish")) {
            return true;
        }
        if (str.equals("vbox86")) {
            return true;
        }
        if (str.contains("nox")) {
            return true;
        }
        return str.contains("ttVM_x86");
    }

    /**
     * check the shared path.
     */
    public static boolean checkSharedFolder(Context context) {
        // Without write-storage permission the check reports false rather than touching external
        // storage.
        if (!U51AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        // Builds <external storage>/windows/BstSharedFolder and reports whether it exists; with
        // storage at /storage/emulated/0 the path checked is
        // /storage/emulated/0/windows/BstSharedFolder.
        return new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append(File.separatorChar).append("windows").append(File.separatorChar).append("BstSharedFolder").toString()).exists();
    }

    /**
     * check brand
     */
    public static boolean checkBrand() {
        String str = Build.BRAND;
        // Three brand names must match exactly and only "Andy" is a substring test, so a brand of
        // "generic2" fails here while "MyAndy" passes.
        if (str.equals("generic")) {
            return true;
        }
        if (str.equals("generic_x86")) {
            return true;
        }
        if (str.equals("TTVM")) {
            return true;
        }
        return str.contains("Andy");
    }

    /**
     * check device
     */
    public static boolean checkDevice() {
        String str = Build.DEVICE;
        // Because this is a substring test, any device name containing "generic", including the
        // "generic_x86" and "generic_x86_64" forms, returns true at this first check.
        if (str.contains("generic")) {
            return true;
        }
        if (str.contains("generic_x86")) {
            return true;
        }
        if (str.contains("Andy")) {
            return true;
        }
        if (str.contains("ttVM_Hdragon")) {
            return true;
        }
        if (str.contains("Droid4X")) {
            return true;
        }
        if (str.contains("nox")) {
            return true;
        }
        if (str.contains("generic_x86_64")) {
            return true;
        }
        return str.contains("vbox86p");
    }

    /**
     * check IMEI
     */
    public static Boolean checkImei(Context context) {
        try {
            // Without READ_PHONE_STATE the method returns false without reading any telephony
            // data.
            if (!U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            // equalsIgnoreCase returns false for a null argument, so a null device id never
            // matches and the loop ends with a false result.
            String imei = TelephonyInfo.getDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            for (String fakeImei : fakeImeis) {
                if (fakeImei.equalsIgnoreCase(imei)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing telephony service, is logged through DeviceLog and
            // the method falls through to false.
            DeviceLog.logError("EmulatorUtils", e.toString());
        }
        return false;
    }

    /**
     * check files
     */
    public static boolean checkFiles(String[] strArr, String str) {
        // Returns true at the first path that exists; an empty array gives false.
        for (String str2 : strArr) {
            if (new File(str2).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * check IMSI
     */
    public static Boolean checkImsi(Context context) {
        try {
            // Same permission gate as checkImei; without it the subscriber id is never read.
            if (!U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            // A null subscriber id cannot match an entry, so it yields false.
            String imsi = TelephonyInfo.getSubscriberId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            for (String fakeImsi : fakeImsis) {
                if (fakeImsi.equalsIgnoreCase(imsi)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DeviceLog.logError("EmulatorUtils", e.toString());
        }
        return false;
    }

    /**
     * check manufacturer
     */
    public static boolean checkManufacturer() {
        String str = Build.MANUFACTURER;
        // Only the first test is an exact match; the rest are case-sensitive substring tests on
        // Build.MANUFACTURER.
        if (str.equals("Genymotion")) {
            return true;
        }
        if (str.contains("Andy")) {
            return true;
        }
        if (str.contains("MIT")) {
            return true;
        }
        if (str.contains("nox")) {
            return true;
        }
        return str.contains("TiantianVM");
    }

    /**
     * check model
     */
    public static boolean checkModel() {
        String str = Build.MODEL;
        // Mixes exact matches for the SDK model names with substring tests for the others, so
        // "sdk" alone passes but "sdk_gphone" passes only if a later substring test catches it.
        if (str.equals("sdk")) {
            return true;
        }
        if (str.equals("google_sdk")) {
            return true;
        }
        if (str.contains("Droid4X")) {
            return true;
        }
        if (str.contains("TiantianVM")) {
            return true;
        }
        if (str.contains("Andy")) {
            return true;
        }
        if (str.equals("Android SDK built for x86_64")) {
            return true;
        }
        return str.equals("Android SDK built for x86");
    }

    /**
     * check network operator name
     */
    public static boolean checkOperatorName(Context context) {
        // z stays false unless the lowercased operator name is exactly "android": "Android"
        // passes, "Android Mobile" does not. A null name makes toLowerCase throw, which is caught,
        // so the result is false.
        boolean z = false;
        try {
            if (TelephonyInfo.getNetworkOperatorName((TelephonyManager)
                    context.getSystemService(
                            Context.TELEPHONY_SERVICE))
                    .toLowerCase().equals("android")) {
                z = true;
            }
            if (z) {
                DeviceLog.logDebug("EmulatorUtils", "Find Emulator by OperatorName!");
            } else {
                DeviceLog.logDebug("EmulatorUtils", "Not Find Emulator by OperatorName!");
            }
        } catch (Exception e) {
            DeviceLog.logError("EmulatorUtils", e.toString());
        }
        return z;
    }

    /**
     * check phone number
     */
    public static Boolean checkPhoneNumber(Context context) {
        try {
            // Same permission gate and null handling as the IMEI and IMSI checks.
            if (!U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            String line1Number = TelephonyInfo.getLine1Number((TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE));
            for (String fakeNumber : emulatorPhoneNumbers) {
                if (fakeNumber.equalsIgnoreCase(line1Number)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DeviceLog.logError("EmulatorUtils", e.toString());
        }
        return false;
    }

    public static boolean checkQemuSockets() {
        // Returns true as soon as one of the socket or pipe paths exists.
        for (String file : qemuSocketPaths) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * check product
     */
    public static boolean checkProduct() {
        String str = Build.PRODUCT;
        // Since "sdk" is a substring test, any product containing it, such as "sdk_x86" or
        // "google_sdk", already returns true here.
        if (str.contains("sdk")) {
            return true;
        }
        if (str.contains("Andy")) {
            return true;
        }
        if (str.contains("ttVM_Hdragon")) {
            return true;
        }
        if (str.contains("google_sdk")) {
            return true;
        }
        if (str.contains("Droid4X")) {
            return true;
        }
        if (str.contains("nox")) {
            return true;
        }
        if (str.contains("sdk_x86")) {
            return true;
        }
        if (str.contains("sdk_google")) {
            return true;
        }
        return str.contains("vbox86p");
    }

    /**
     * 运行shell命令并获取返回结果
     *
     * @param command 需要执行的命令
     */
    public static String execCommand(String command) {
        // Starts a plain "sh" process, feeds it the command on stdin, waits for it to exit and
        // then reads its stdout. Only stdout is read, and any exception leaves the result null.
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream out = null;
        String str = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            out = new BufferedInputStream(process.getInputStream());
            os.write(command.getBytes());
            // The trailing newline makes the shell run the line as a command.
            os.write('\n');
            os.flush();
            // Closing stdin ends the shell's input, so sh exits after this one command; without it
            // waitFor would keep waiting for more input.
            os.close();
            process.waitFor();
            str = readStream(out);
        } catch (Exception e) {
            // any failure yields null
        } finally {
            // This close covers the case where an exception skipped the close in the try block.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // Destroying the process releases it on both the success and failure paths.
                process.destroy();
            }
        }
        return str;
    }

    public static String getEmulatorCode(Context context) {
        // First digit: 0 only when all ten Build and telephony checks are false; 1 as soon as one
        // is true, and the && chain stops at that first true. Second digit is the IMEI check and
        // the third the socket check. If only Build.MODEL equals "sdk", the first three digits are
        // "100".
        StringBuilder builder = new StringBuilder(String.valueOf((!checkOperatorName(context)&&!checkProduct()&&!checkManufacturer()&&!checkBrand() && !checkDevice() && !checkModel() && !checkHardware() && !checkFingerprint() && !checkPhoneNumber(context) && !checkImsi(context) ? 0 : 1))).append(checkImei(context).booleanValue() ? 1 : 0).append(checkQemuSockets() ? 1 : 0);
        // Read from PropertyUtils' getprop cache; null when getprop did not print the property.
        String kernelQemu = PropertyUtils.getProperty("ro.kernel.qemu");
        // Adds seven digits in this order: ro.kernel.qemu equals "1", x86Files, genymotionSockets,
        // andyFiles, noxFiles, shared folder, property score. With only the model and the shared
        // folder matching, the full code is "1000000010".
        return String.valueOf(builder.append(kernelQemu != null && kernelQemu.equals("1") ? 1 : 0).append(checkFiles(x86Files, "X86") ? 1 : 0).append(checkFiles(genymotionSockets, "Geny") ? 1 : 0).append(checkFiles(andyFiles, "Andy") ? 1 : 0).append(checkFiles(noxFiles, "Nox") ? 1 : 0).append(checkSharedFolder(context) ? 1 : 0).append(isEmulatorByProps(context) ? 1 : 0));
    }

    /**
     * Calls the platform's SystemProperties.get(String) through reflection. Any Throwable,
     * including a missing class or method, yields null.
     */
    public static String getSystemProperty(String propName) {
        String line = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", new Class<?>[] { String.class });
            Object obj = method.invoke(null, new Object[] { propName });
            if (obj != null) {
                line = (String) obj;
            }
        } catch (Throwable e) {
        }
        return line;
    }

    /**
     * Reads in 512-byte chunks and stops after a read returns fewer than 512 bytes or -1. For
     * example, reads of 512, 512 and 176 bytes give three chunks, about 1200 characters. Each
     * chunk is decoded with the platform charset, and a null stream gives "".
     */
    public static String readStream(BufferedInputStream in) {
        if (in == null) {
            return "";
        }
        int readLen = 0;
        StringBuilder sb = new StringBuilder();
        byte[] buff = new byte[512];
        try {
            do {
                readLen = in.read(buff);
                if (readLen > 0) {
                    sb.append(new String(buff, 0, readLen));
                }
            } while (readLen >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean isEmulatorByProps(Context context) {
        return checkBuildProps();
    }

    /**
     * Scores six property and environment signals, one point each, and reports an emulator when
     * the score exceeds 2, meaning three or more signals matched.
     */
    public static boolean checkBuildProps() {
        int fingers = 0;

        String propValue = getSystemProperty("gsm.version.baseband");
        // TextUtils.isEmpty counts both null and "" as empty, so a failed reflective lookup scores
        // the same as an empty baseband.
        if (TextUtils.isEmpty(propValue)) {
            fingers += 1;
        }

        // check support flavor
        propValue = getSystemProperty("ro.build.flavor");
        // The non-short-circuit | evaluates both sides, and the null guard on the right keeps
        // contains from being called on null.
        if (TextUtils.isEmpty(propValue) | (propValue != null && propValue.contains("vbox"))) {
            fingers += 1;
        }

        // check support product board
        String productBoard = getSystemProperty("ro.product.board");
        // productBoard and boardPlatform are kept in their own variables because the comparison
        // below needs both.
        if (TextUtils.isEmpty(productBoard) | (productBoard != null && productBoard.contains("android"))) {
            fingers += 1;
        }

        // check support hardware platform
        String boardPlatform = getSystemProperty("ro.board.platform");
        if (TextUtils.isEmpty(boardPlatform) | (boardPlatform != null && boardPlatform.contains("android"))) {
            fingers += 1;
        }

        // check support product_board and hardware_board
        if (!TextUtils.isEmpty(productBoard) && !TextUtils.isEmpty(boardPlatform)) {
            if (!productBoard.equals(boardPlatform)) {
                fingers += 1;
            }
        }

        // execCommand returns null on failure, and both null and empty output from reading
        // /proc/self/cgroup add a point.
        String ret = execCommand("cat /proc/self/cgroup");
        if (ret==null || ret.length()==0) {
            fingers += 1;
        }

        // With six possible points, true needs at least three; for example, an empty baseband, a
        // flavor containing "vbox" and a board containing "android" already give true.
        return fingers > 2 ? true : false;
    }
}
