/*
 * Holds one device fingerprint as public fields that Gson serialises directly, so the field names
 * are the JSON keys. Both methods walk DeviceInfo.class.getFields() and pick fields by annotation:
 * cacheFields reads and writes the fingerprint preferences under "cached_" plus the field name,
 * and buildFingerprint hashes the constant ones. The static cached* ids are shared by every
 * instance and, since Gson skips static fields by default, reach the upload only once copied into
 * the instance fields. Renaming or re-annotating a field changes the JSON, the cache keys or the
 * hash.
 */
package device.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u51.android.devicefingerprint.network.CachedField;
import com.u51.android.devicefingerprint.network.ConstantField;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import app.deviceinfo.DeviceInfoPrefs;
import app.security.Md5Util;

/**
 * The device fingerprint that DeviceInfoUseCase collects and DeviceFingerprintUseCase uploads.
 * Fields marked @ConstantField describe the device itself: buildFingerprint() is the MD5 of their
 * values, so it changes only when the device does. Fields marked @CachedField keep their last
 * known value (cacheFields) when a later collection cannot read them.
 */
public class DeviceInfo {

    /** Ids that other SDKs hand over asynchronously; copied into each collection. */
    public static String cachedThAaid = "";
    public static String cachedThOaid = "";
    public static String cachedThVaid = "";
    public static Object cachedThUdid = "";
    public static String cachedThIdSupport = "";
    public static String cachedThErrorCode = "";
    public static String cachedHwOaid = "";
    public static String cachedHwOaidTrack = "";

    @ConstantField public String bootTime;
    @ConstantField public String buildType;
    @ConstantField public String cpuAbi;
    @ConstantField public String cpuAbi2;
    @ConstantField public String cpuHz;
    @ConstantField public String cpuModel;
    public String developer;
    @ConstantField public String cpuNum;
    public String imei;
    public String imei2;
    public String imei3;
    public String imsi;
    /**
     * Boxed so it can stay null, which Gson's default settings leave out of the JSON.
     */
    public Integer simCount;
    public String language;
    public String nowTime;
    public long nowTs;
    public String phone;
    public String phone2;
    @ConstantField public String osId;
    @ConstantField public long rom;
    @ConstantField public long ram;
    public long sd;
    @ConstantField public String systemVersion;
    public String root;
    @ConstantField public String resolution;
    public long freeSize;
    public long freeSizeSd;
    @ConstantField public String coreVersion;
    public String cell;
    public String wifiNatIp;
    public String isPlugin;
    public String isPlugin2;
    @CachedField public String dgfOut;
    @CachedField public String dgfU;
    @CachedField public String dgfOut2;
    @CachedField public String tbUmid;
    @CachedField public String bdUmid;
    @CachedField public String bdUmid2;
    @CachedField public String txUmid;
    public String apiVersion;
    @CachedField public String ua;
    public String proxy;
    @ConstantField public String appName;
    public String appTitle;
    public String fake;
    public String fakeV2;
    public String buildTime;
    @ConstantField public String initTime;
    public String userId;
    @ConstantField public String deviceKey;
    public String appId;
    public String bigAppId;
    public String channel;
    public double lng;
    public double lat;
    public String province;
    public String city;
    public String originalChannel;
    public String plat;
    public String version;
    public float brightness;
    public boolean isVpn;
    public String battery;
    public String cpuCurFreq;
    public long memUsed;
    public long appMemUsed;
    public long appCpuUsed;
    public String hasFp;
    public String hasPwd;
    public String ssidHidden;
    @ConstantField public String fonts;
    /** fillExtraFields: screen density (dpi) and the number of sensors. */
    @ConstantField public int density;
    @ConstantField public int sensorCount;
    /** fillAdditionalFields: time since boot (ms) and the VM's architecture. */
    public long uptime;
    @ConstantField public String osArch;
    public int muNum;
    public String marketRefer;
    public String carrier;
    public String country;
    public String deviceName;
    public String gprsNatIp;
    public String openudid;
    public String cheat;
    public String packages;
    public String appList;
    public String ssid;
    public String bssid;
    public String timezone;
    public String wifiMac;
    public String wifiIp;
    public String wifiMac3;
    public String wifiMac4;
    public String thAaid;
    public String thOaid;
    public String thVaid;
    public Object thUdid;
    public String thIdSupport;
    public String thErrorCode;
    public String hwOaid;
    public String hwOaidTrack;
    public String baseband;
    public String basebandApi;
    @ConstantField public String device;
    public String deviceApi;
    public String serial;
    public String serialApi;
    @ConstantField public String manufacturer;
    public String manufacturerApi;
    @ConstantField public String model;
    public String modelApi;
    @ConstantField public String product;
    public String productApi;
    public String sn;
    public String snApi;
    @ConstantField public String brand;
    public String brandApi;
    public String display;
    public String displayApi;
    @ConstantField public String board;
    public String boardApi;
    public String bootloader;
    public String bootloaderApi;
    @ConstantField public String hardware;
    public String hardwareApi;
    public String networkType;
    public String usbState;
    public String debug;
    public String dns;
    public String hostname;
    public String simState;
    public long costTime;

    /**
     * Each @CachedField read now is stored; one that is empty now gets its last stored value.
     */
    public void cacheFields(Context context) {
        SharedPreferences prefs = DeviceInfoPrefs.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Static fields are listed too but carry no annotation, so only annotated instance fields
        // are touched.
        for (Field field : DeviceInfo.class.getFields()) {
            if (!field.isAnnotationPresent(CachedField.class)) {
                continue;
            }
            try {
                // A non-String @CachedField would throw ClassCastException here, which the catch
                // below does not cover.
                String value = (String) field.get(this);
                // Empty now: restore the stored value, or keep the current null or "" when nothing
                // is stored. E.g. ua "" now and "abc" stored gives ua "abc"; ua "xyz" now
                // overwrites "abc".
                if (TextUtils.isEmpty(value)) {
                    field.set(this, prefs.getString("cached_" + field.getName(), value));
                } else {
                    editor.putString("cached_" + field.getName(), value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        // All stored values are written in one asynchronous batch after the loop.
        editor.apply();
    }

    /** The MD5 of the @ConstantField values (as JSON, in declaration order). */
    public String buildFingerprint() {
        // LinkedHashMap keeps the order in which getFields returns the fields, and that order is
        // part of the hashed JSON.
        Map<String, Object> values = new LinkedHashMap<>();
        for (Field field : DeviceInfo.class.getFields()) {
            if (field.isAnnotationPresent(ConstantField.class)) {
                try {
                    values.put(field.getName(), field.get(this));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        // Any change in one constant value, e.g. rom or resolution, changes the whole MD5; fields
        // left unannotated, such as nowTs or freeSize, never affect it.
        return Md5Util.md5(new Gson().toJson(values));
    }
}
