/*
 * Gathers device and app details for request parameters: a user-agent string, a persistent device
 * id, the boot time, the network type and subtype, the app version name and the operator name. The
 * user agent, device id and version name are cached in public static fields, so once a call stores
 * a non-empty value, later calls return it without querying the system again. The device id is
 * also kept in a file, so it survives process restarts for as long as that file stays. Lookups
 * that query system services catch their exceptions and fall back to defaults such as "0" or "".
 */
package app.params;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.u51.android.permission.Permission;
import com.u51.android.permission.U51AndPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import app.json.DateUtil;

import app.device.PackageInfos;
import app.device.TelephonyInfo;
import app.device2.AppParams;
import app.userinfo.CommonParams;

public class ParamsUtils {

    /**
     * Process-wide caches shared by every caller; an empty string means the value has not been
     * computed yet.
     */
    public static String deviceId = "";
    public static String userAgent = "";
    public static String macAddress = "";
    public static String androidId = "";
    public static String imei = "";
    public static String networkTypeName = "";
    public static String versionName = "";

    /**
     * Builds the string once, using a double-checked lock on the class. The appName of the first
     * call that fills the cache wins, and later calls return the cached string whatever name they
     * pass.
     */
    public static String getUserAgent(String appName) {
        if (TextUtils.isEmpty(userAgent)) {
            synchronized (ParamsUtils.class) {
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = buildUserAgent(appName);
                }
            }
        }
        return userAgent;
    }

    /**
     * Produces "name/clientId(BRAND_MODEL; Android RELEASE)". For example, name "Pay", client id
     * "7", brand "B", model "M1" and release "12" give "Pay/7(B_M1; Android 12)". With no common
     * params the client id is empty, giving "Pay/(B_M1; Android 12)".
     */
    public static String buildUserAgent(String appName) {
        if (TextUtils.isEmpty(appName)) {
            appName = "SampleVendor_WalletApp";
        }
        String clientId = "";
        AppParams appParams = CommonParams.getCommonParams();
        if (appParams != null) {
            clientId = appParams.getClientId();
        }
        String systemRelease = Build.VERSION.RELEASE;
        return appName + "/" + clientId + "("
                + Build.BRAND + "_" + Build.MODEL + "; "
                + "Android" + " " + systemRelease
                + ")";
    }

    /**
     * Resolves the id in this order: the memory cache, then the first line of the id file, then a
     * new random UUID that is written to the file. A blank first line counts as missing and is
     * replaced. A failed write is only logged, so the new id holds for this process but another
     * one is generated on the next launch.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            File file = getDeviceIdFile(context);
            String id = null;
            if (file != null && file.exists()) {
                try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
                     BufferedReader br = new BufferedReader(isr)) {
                    id = br.readLine();
                    // Both streams are closed even if readLine throws.
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!StringUtils2.isBlank(id)) {
                deviceId = id;
            } else {
                id = UUID.randomUUID().toString();
                // The file comes from getDeviceIdFile, which returns a File object in every case,
                // though the file may not exist yet.
                try (FileWriter fw = new FileWriter(file)) {
                    fw.write(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deviceId = id;
            }
            return id;
        }
    }

    /**
     * Uses the shared external "Android" directory only when storage permission is held and media
     * is mounted; otherwise it uses the app-private files directory. Because the choice is made at
     * call time, a change in permission can point to a different file and therefore to a different
     * id. A missing directory is created, and the result of mkdirs is not checked.
     */
    public static File getDeviceIdFile(Context context) {
        String folder = "";
        if (U51AndPermission.hasPermissions(context, Permission.Group.STORAGE)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android";
            }
        }
        //没有SDCard的时候用机身内存
        if ("".equals(folder)) {
            folder = context.getFilesDir().getAbsolutePath();
        }
        File dirFolder = new File(folder);
        if (dirFolder != null && !dirFolder.exists()) {
            dirFolder.mkdirs();
        }
        return new File(folder + File.separator + "DeviceId");
    }

    /**
     * One formatter instance with a China locale, shared by every caller of getBootTime.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String getBootTime() {
        // Wall-clock time minus the time since boot (which includes deep sleep) gives the
        // approximate boot moment. For example, now = 1,000,000,000 ms and uptime = 400,000 ms
        // give 999,600,000 ms.
        long start = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return DateUtil.formatDate(start, DATE_FORMAT);
    }

    /**
     * Uses the legacy per-type lookups, and either one can return null on a device without that
     * radio. A null Wi-Fi info leaves wState null, so the result is 1.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (gprs != null) {
            gprs.getState();
        }

        NetworkInfo.State wState = null;
        if (wifi != null) {
            wState = wifi.getState();
        }

        // 2 when Wi-Fi is connected, 1 otherwise
        if (wState == NetworkInfo.State.CONNECTED) {
            return 2;
        }
        return 1;


    }

    /**
     * Returns the subtype name of the active network, or "0" when there is no active network, it
     * is unavailable, its subtype name is empty, or any exception is thrown.
     */
    public static String getNetworkSubtype(Context context) {
        String netSubType = "0";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                String subtypeName = activeNetInfo.getSubtypeName();
                if (!TextUtils.isEmpty(subtypeName)) {
                    netSubType = subtypeName;
                }
            }
        } catch (Exception e) {
            LogUtil2.logCommon(Log.getStackTraceString(e));
        }
        return netSubType;
    }


    /**
     * A failed lookup or a null manager leaves the cache empty, so the next call tries again. A
     * null versionName from the package info also counts as empty and is retried.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        if (packageManager != null) {
            try {
                packInfo = PackageInfos.getPackageInfo(packageManager, context.getPackageName(), 16384);
                versionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * What TelephonyInfo.getNetworkOperatorName gives, or "" on any exception.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getNetworkOperatorName(Context context) {
        String operatorName = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = TelephonyInfo.getNetworkOperatorName(tm);
        } catch (Exception e) {
            LogUtil2.log("ParamsUtils", Log.getStackTraceString(e));
        }
        return operatorName;
    }
}
