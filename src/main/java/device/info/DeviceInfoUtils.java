/*
 * Reads single device properties for a fingerprint, one static method per reading, which the
 * caller stores field by field in a device.model.DeviceInfo. fillExtraFields and
 * fillAdditionalFields write straight into that object instead. Readings come from Build
 * constants, system properties, system services, sysfs and procfs files and package queries. The
 * private helpers flag, telephony, wifiInfo, ownPackage, externalStorage and readFirstLine are
 * shared by many readers. Nothing is kept between calls except the fixed package list that getSims
 * checks.
 */
package device.info;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.device.NetworkInterfaces;
import app.device.PackageInfos;
import app.device.TelephonyInfo;
import app.device.WifiDetails;
import app.device.WifiScans;
import device.model.DeviceInfo;
import device.security.DeviceIdUtils;
import device.security.RootDetection;

/**
 * The device readings of a fingerprint (DeviceInfoUseCase). Flags are "1" or "0", sizes bytes,
 * times milliseconds; a reading that cannot be had is "" (or 0). Privacy-sensitive reads go
 * through the gated wrappers of app.device.
 */
public class DeviceInfoUtils {

    /** Packages of tools that hook, fake or clone apps, looked for by getSims. */
    private static final String[] CHEAT_PACKAGES = {"de.robv.android.xposed.installer", "com.saurik.substrate",
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.lexa.fakegps", "io.va.exposed",
            "com.bly.dkplat", "com.excelliance.dualaid", "com.lbe.parallel.intl"};

    public static String getBootTime() {
        // Now minus the time since boot gives the boot instant in epoch ms: now 10,000,000 and
        // 3,600,000 ms up gives "6400000". The two clocks are read one after the other, so
        // repeated calls can differ by a few ms.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getType() {
        return Build.TYPE;
    }

    public static String getCpuAbi() {
        // Reads the old single-ABI Build fields, not the SUPPORTED_ABIS array.
        return Build.CPU_ABI;
    }

    public static String getCpuAbi2() {
        return Build.CPU_ABI2;
    }

    public static String getCpuHz() {
        // The cpufreq file holds kHz as text; a missing or unreadable file gives "" through
        // readFirstLine.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getCpuCurFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getDeveloper(Context context) {
        // The global developer-options setting, taken as 0 (off) when it was never set.
        return flag(Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
    }

    public static String getCpuNum() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    public static String getLanguage() {
        // Locale.toString joins language and country with an underscore, e.g. "en_US", while
        // getCountry gives only "US".
        return Locale.getDefault().toString();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getNowTime() {
        // Local time in the default zone; Locale.US keeps the digits ASCII whatever the default
        // locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static long getNowTs() {
        return System.currentTimeMillis();
    }

    public static String getPhone(Context context) {
        return TelephonyInfo.getLine1Number(telephony(context));
    }

    /** The second SIM's number. */
    public static String getPhone2(Context context) {
        // A null from PhoneInfoUtil becomes "", so this field never holds null.
        String phone = PhoneInfoUtil.getInfoByType(context, 17);
        return phone == null ? "" : phone;
    }

    public static String getCarrier(Context context) {
        return TelephonyInfo.getNetworkOperatorName(telephony(context));
    }

    /** The cell: "lac_cid" or "nid_bid_sid". */
    public static String getCell(Context context) {
        // Same null-to-"" mapping as getPhone2.
        String cell = PhoneInfoUtil.getInfoByType(context, 64);
        return cell == null ? "" : cell;
    }

    public static String getOsId() {
        return Build.ID;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCoreVersion() {
        // The kernel version from the VM property; "" when the property is absent.
        return System.getProperty("os.version", "");
    }

    /** Internal storage, total bytes. */
    public static long getRom() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // getTotalBytes is the block count times the block size of the data partition.
        return stat.getTotalBytes();
    }

    /** Internal storage, free bytes. */
    public static long getFreeSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Available bytes are those open to apps, which can be fewer than the raw free blocks.
        return stat.getAvailableBytes();
    }

    /** External storage, total bytes; 0 when none is mounted. */
    public static long getSdSize(Context context) {
        File dir = externalStorage();
        // externalStorage gives null unless the state is MEDIA_MOUNTED, so read-only or removed
        // storage reports 0.
        return dir == null ? 0 : new StatFs(dir.getPath()).getTotalBytes();
    }

    /** External storage, free bytes; 0 when none is mounted. */
    public static long getFreeSizeSd(Context context) {
        File dir = externalStorage();
        return dir == null ? 0 : new StatFs(dir.getPath()).getAvailableBytes();
    }

    /** Memory, total bytes (the "MemTotal" of /proc/meminfo). */
    public static long getRam() {
        String line = readFirstLine("/proc/meminfo");
        // The first line is the MemTotal line, e.g. "MemTotal: 3844532 kB"; stripping every
        // non-digit leaves "3844532".
        String digits = line.replaceAll("\\D", "");
        // Times 1024 turns kB into bytes: 3844532 gives 3,936,800,768. An unreadable file gives ""
        // and so 0.
        return digits.isEmpty() ? 0 : Long.parseLong(digits) * 1024;
    }

    /** Memory in use on the device, bytes. */
    public static long getMemUsed(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Total minus available memory from one MemoryInfo snapshot of the activity manager.
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    /** Memory this app's VM uses, bytes. */
    public static long getAppMemUsed() {
        // Heap the VM has claimed minus its free part, so it counts live objects and garbage not
        // yet collected.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /** CPU time this process has used, milliseconds. */
    public static long getAppCpuUsed(Context context) {
        // Process CPU time in ms; the context is not used.
        return Process.getElapsedCpuTime();
    }

    public static String getRoot() {
        return flag(RootDetection.isRooted());
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, e.g. "1080x2340"; the two swap when the orientation changes.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The Wi-Fi address, dotted. */
    public static String getWifiNatIp(Context context) {
        int ip = WifiDetails.getIpAddress(wifiInfo(context));
        return ip == 0 ? "" : (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** The first address of a network interface that is up and not loopback (IPv4 only if asked). */
    public static String getGprsNatIp(boolean ipv4) {
        try {
            // A null enumeration is walked as empty, which ends in "".
            Enumeration<NetworkInterface> interfaces = NetworkInterfaces.enumerateNetworkInterfaces();
            for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first address that passes wins, in the system's interface order, so it
                    // may be cellular, Wi-Fi or VPN; with ipv4 false it may be an IPv6 address.
                    if (!address.isLoopbackAddress() && (!ipv4 || address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating, such as a SocketException, gives "" rather than a
            // partial result.
            return "";
        }
        return "";
    }

    /** "1" when the app runs inside another app (a cloning or plugin host): its data dir is not its own. */
    public static String getPlugin(Context context) {
        // The normal files dir, e.g. /data/user/0/com.app/files, contains com.app and gives "0"; a
        // host that keeps the data under its own package gives "1".
        return flag(!context.getFilesDir().getPath().contains(context.getPackageName()));
    }

    /** "1" when a hooking framework is loaded in this process. */
    public static String getPlugin2() {
        try {
            // Only tests whether the class loads through this class's loader; nothing of it is
            // called.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return "1";
        } catch (ClassNotFoundException e) {
            return "0";
        }
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /** The system proxy "host:port"; "" without one. */
    public static String getProxy() {
        String host = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(host) ? "" : host + ":" + System.getProperty("http.proxyPort", "");
    }

    /** The time the app was last installed or updated. */
    public static String getBuildTime(Context context) {
        PackageInfo pi = ownPackage(context);
        // lastUpdateTime equals firstInstallTime until the first update; both are epoch ms, and ""
        // when the own package can't be found.
        return pi == null ? "" : String.valueOf(pi.lastUpdateTime);
    }

    /** The time the app was first installed. */
    public static String getInitTime(Context context) {
        PackageInfo pi = ownPackage(context);
        return pi == null ? "" : String.valueOf(pi.firstInstallTime);
    }

    /** The battery level, percent. */
    public static String getBattery(Context context) {
        // With a null receiver the call registers nothing and only returns the last sticky battery
        // broadcast, or null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_LEVEL is taken as it is, not divided by EXTRA_SCALE; a missing extra gives "0".
        return battery == null ? "" : String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
    }

    public static String hasFingerprint(Context context) {
        return flag(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT));
    }

    /** "1" when the screen lock has a PIN, pattern or password. */
    public static String hasPassword(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // No keyguard service counts as no secure lock, "0".
        return flag(keyguard != null && keyguard.isKeyguardSecure());
    }

    public static String getSsidHidden(Context context) {
        WifiInfo info = wifiInfo(context);
        // No Wi-Fi info gives "" rather than "0".
        return info == null ? "" : flag(info.getHiddenSSID());
    }

    /** The number of system fonts. */
    public static String getFonts(Context context) {
        String[] fonts = new File("/system/fonts").list();
        // An unreadable fonts dir lists null and gives "0".
        return String.valueOf(fonts == null ? 0 : fonts.length);
    }

    /** Screen density and the number of sensors. */
    public static void fillExtraFields(Context context, DeviceInfo info) {
        info.density = context.getResources().getDisplayMetrics().densityDpi;
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL counts every sensor the system lists; no sensor service gives 0.
        info.sensorCount = sensors == null ? 0 : sensors.getSensorList(android.hardware.Sensor.TYPE_ALL).size();
    }

    /** Time since boot and the VM's architecture. */
    public static void fillAdditionalFields(Context context, DeviceInfo info) {
        // elapsedRealtime keeps counting through deep sleep.
        info.uptime = SystemClock.elapsedRealtime();
        info.osArch = System.getProperty("os.arch", "");
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        // An empty or missing device_name setting falls back to Build.MODEL.
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static String getOpenUdid(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    /** The installed tools that hook, fake or clone apps. */
    public static List<String> getSims(Context context) {
        List<String> found = new ArrayList<>();
        for (String pkg : CHEAT_PACKAGES) {
            try {
                // Each package is looked up on its own: a null answer or a NameNotFoundException
                // leaves it out, and the result keeps the order of CHEAT_PACKAGES.
                if (PackageInfos.getApplicationInfo(context.getPackageManager(), pkg, 0) != null) {
                    found.add(pkg);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return found;
    }

    /** How many of them are installed. */
    public static String getPackages(List<String> sims) {
        // Takes the list getSims returns; null counts as "0".
        return String.valueOf(sims == null ? 0 : sims.size());
    }

    /** The package names of the installed apps that are not part of the system, joined by ",". */
    public static String getAppList(Context context) {
        List<String> names = new ArrayList<>();
        List<PackageInfo> packages = PackageInfos.getInstalledPackages(context.getPackageManager(), 0);
        for (PackageInfo pi : packages == null ? new ArrayList<PackageInfo>() : packages) {
            // Same rule as DeviceInfo.getInstalledAppList: a package without applicationInfo is
            // kept, e.g. "com.a,com.b".
            if (pi.applicationInfo == null || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(pi.packageName);
            }
        }
        // An empty list joins to "".
        return TextUtils.join(",", names);
    }

    /** Whether the device offers an OAID (the MSA SDK is in the app). */
    public static boolean isOaidSupported() {
        try {
            // Only checks that the MSA helper class is on the classpath; nothing on the device is
            // queried.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getBaseband() {
        // getRadioVersion can be null when the radio version is unknown.
        return Build.getRadioVersion();
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    /** The first SIM's serial (ICCID). */
    public static String getSn(Context context) {
        return TelephonyInfo.getSimSerialNumber(telephony(context));
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiInfo wifiInfo(Context context) {
        // The Wi-Fi service is taken from the application context, and the connection info goes
        // through the gated WifiScans wrapper.
        return WifiScans.getConnectionInfo((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }

    private static PackageInfo ownPackage(Context context) {
        try {
            // This app's own package through the gated wrapper; a NameNotFoundException gives
            // null, which both callers turn into "".
            return PackageInfos.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static File externalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory() : null;
    }

    private static String readFirstLine(String path) {
        // try-with-resources closes the reader on every path; only the first line is read,
        // trimmed.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            // Any failure, a missing file included, gives "".
            return "";
        }
    }
}
