/*
 * Builds one DeviceInfo snapshot by calling many readers in turn and exposes it as an RxJava
 * Observable that emits that snapshot once and then completes. buildDeviceInfo fills hardware,
 * storage, network, identifier and location fields. It calls doSystemProp to pair each
 * system-property value with its API value. It adds carrier, SIM and app-list fields only when
 * FingerprintManager.enabled is set, and SIM-derived fields only when collectSimInfo is also true.
 * Last, it copies identifiers kept in static caches on DeviceInfo and records how long the whole
 * build took.
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import com.enniu.android.welvatra.domain.UseCase;
import com.u51.android.devicefingerprint.R;

import app.device.SimCountCache;
import app.device2.AppIdentity;
import app.device2.AppParams;
import app.device2.DeviceMetrics;
import app.userinfo.CommonParams;
import config.FingerprintManager;
import device.model.DeviceInfo;
import device.security.AndroidIdUtil;
import device.security.DeviceLog;
import device.security.EmulatorUtils;
import device.security.ListUtil;
import device.security.PropertyUtils;
import device.security.RootDetection;
import device.security.SdkInfo;
import device.security.SystemSettings;
import device.security.VpnDetection;
import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;
import java.util.List;

public class DeviceInfoUseCase extends UseCase {

    public Context context;
    /**
     * Only read inside the FingerprintManager.enabled block; when true, the SIM list, the packages
     * derived from it and the app list are collected.
     */
    public boolean collectSimInfo;

    public DeviceInfoUseCase(Context context, boolean collectSimInfo) {
        this.context = context;
        this.collectSimInfo = collectSimInfo;
    }

    public final DeviceInfo buildDeviceInfo() {
        // Taken before any reader runs, so costTime covers the whole build, including any wait in
        // applyDelayedIds at the end.
        long costStart = System.currentTimeMillis();

        DeviceInfo info = new DeviceInfo();
        info.bootTime = DeviceInfoUtils.getBootTime();
        info.buildType = DeviceInfoUtils.getType();

        info.cpuAbi = DeviceInfoUtils.getCpuAbi();
        info.cpuAbi2 = DeviceInfoUtils.getCpuAbi2();
        info.cpuHz = DeviceInfoUtils.getCpuHz();

        info.cpuModel = DeviceInfoUtils.getHardware();

        info.developer = DeviceInfoUtils.getDeveloper(context);
        info.cpuNum = DeviceInfoUtils.getCpuNum();

        // The IMEI and IMSI fields are set to empty strings rather than read; only the SIM count
        // is obtained, from SimCountCache.
        info.imei = "";
        info.imei2 = "";
        info.imei3 = "";
        info.imsi = "";
        info.simCount = SimCountCache.getSimCount(context);

        info.language = DeviceInfoUtils.getLanguage();
        info.nowTime = DeviceInfoUtils.getNowTime();
        info.nowTs = DeviceInfoUtils.getNowTs();
        info.phone = DeviceInfoUtils.getPhone(context);
        info.phone2 = DeviceInfoUtils.getPhone2(context);
        info.osId = DeviceInfoUtils.getOsId();
        info.rom = DeviceInfoUtils.getRom();
        info.ram = DeviceInfoUtils.getRam();
        long sd = DeviceInfoUtils.getSdSize(context);
        // A zero size is not copied, so the field keeps its DeviceInfo default; the same rule
        // applies to freeSizeSd below.
        if (sd != 0) {
            info.sd = sd;
        }
        info.systemVersion = DeviceInfoUtils.getSystemVersion();

        info.root = DeviceInfoUtils.getRoot();
        info.resolution = DeviceInfoUtils.getResolution(context);
        info.freeSize = DeviceInfoUtils.getFreeSize();
        long freeSizeSd = DeviceInfoUtils.getFreeSizeSd(context);
        if (freeSizeSd != 0) {
            info.freeSizeSd = freeSizeSd;
        }
        info.coreVersion = DeviceInfoUtils.getCoreVersion();

        info.cell = DeviceInfoUtils.getCell(context);
        info.wifiNatIp = DeviceInfoUtils.getWifiNatIp(context);
        info.isPlugin = DeviceInfoUtils.getPlugin(context);
        info.isPlugin2 = DeviceInfoUtils.getPlugin2();
        info.dgfOut = AndroidIdUtil.getDgf(context);
        info.dgfU = SdkInfo.INSTANCE.getDgfU(context);
        info.dgfOut2 = AndroidIdUtil.getDgf2(context);
        // Identifiers that other SDKs store in system settings are read under their fixed keys,
        // each into its own field.
        info.tbUmid = SystemSettings.getSystemSetting(context, "6c709c11d2d46a7b");
        info.bdUmid = SystemSettings.getSystemSetting(context, "com.baidu.deviceid");
        info.bdUmid2 = SystemSettings.getSystemSetting(context, "com.baidu.deviceid.v2");
        info.txUmid = SystemSettings.getSystemSetting(context, "__MTA_DEVICE_INFO__");

        // A fixed literal sent with every snapshot, independent of the app version read from
        // CommonParams.
        info.apiVersion = "1.4.0";

        info.ua = DeviceInfoUtils.getUserAgent();
        info.proxy = DeviceInfoUtils.getProxy();
        info.appName = context.getPackageName();
        info.appTitle = context.getString(R.string.app_name);
        info.fake = EmulatorUtils.getEmulatorCode(context);
        // The boolean build-property check is stored as the string "1" or "0".
        info.fakeV2 = EmulatorUtils.checkBuildProps() ? "1" : "0";

        // Runs before the CommonParams and FingerprintManager sections; it checks
        // FingerprintManager.enabled itself for its dns, serial and sn fields.
        doSystemProp(info);
        info.buildTime = DeviceInfoUtils.getBuildTime(context);
        info.initTime = DeviceInfoUtils.getInitTime(context);

        // All three results are dereferenced below without null checks, so each getter must return
        // a non-null object or the build throws.
        AppParams commonParams = CommonParams.getCommonParams();
        AppIdentity userInfo = CommonParams.getUserInfo();
        DeviceMetrics locationParams = CommonParams.getLocationParams();

        info.userId = userInfo.getAppSecret();
        info.deviceKey = commonParams.getDeviceKey();
        info.appId = commonParams.getAppId();
        info.bigAppId = commonParams.getBigAppId();
        info.channel = commonParams.getChannel();

        // An exact 0.0 is treated as no location and leaves lat and lng unset; for example, a
        // latitude of 31.2 is copied while 0.0 is skipped.
        if (Double.compare(0d, locationParams.getLatitude()) != 0) {
            info.lat = locationParams.getLatitude();
        }
        if (Double.compare(0d, locationParams.getLongitude()) != 0) {
            info.lng = locationParams.getLongitude();
        }
        info.province = locationParams.getProvince();
        info.city = locationParams.getCity();
        info.originalChannel = commonParams.getOriginalChannel();

        info.plat = commonParams.getPlat();
        info.version = commonParams.getVersion();

        info.brightness = SystemSettings.getScreenBrightness();

        info.isVpn = VpnDetection.isVpnActive();

        info.battery = DeviceInfoUtils.getBattery(context);

        // invokeStart and invokeEnd bracket only the readers from cpuCurFreq through
        // fillAdditionalFields; that span is logged in milliseconds, apart from costTime.
        long invokeStart = System.currentTimeMillis();
        info.cpuCurFreq = DeviceInfoUtils.getCpuCurFreq();
        info.memUsed = DeviceInfoUtils.getMemUsed(context);
        info.appMemUsed = DeviceInfoUtils.getAppMemUsed();
        info.appCpuUsed = DeviceInfoUtils.getAppCpuUsed(context);
        info.hasFp = DeviceInfoUtils.hasFingerprint(context);
        info.hasPwd = DeviceInfoUtils.hasPassword(context);
        info.ssidHidden = DeviceInfoUtils.getSsidHidden(context);
        info.fonts = DeviceInfoUtils.getFonts(context);

        DeviceInfoUtils.fillExtraFields(context, info);
        DeviceInfoUtils.fillAdditionalFields(context, info);
        long invokeEnd = System.currentTimeMillis();
        DeviceLog.logInfo("v3.2.0 cost 新增字段耗时", (invokeEnd - invokeStart) + "ms");

        // cacheFields runs after every earlier reader has filled info. muNum is derived from
        // nowTs, so nowTs must already be set, as it is near the top.
        info.cacheFields(context);
        info.muNum = RootDetection.deriveCode(info.nowTs);
        info.marketRefer = FingerprintManager.getCachedFingerprint();

        // When the flag is off, carrier, country, device name, GPRS IP, openudid, SSID, BSSID,
        // timezone and the Wi-Fi fields are not touched and keep their defaults.
        if (FingerprintManager.enabled) {
            info.carrier = DeviceInfoUtils.getCarrier(context);
            info.country = DeviceInfoUtils.getCountry();
            info.deviceName = DeviceInfoUtils.getDeviceName(context);
            info.gprsNatIp = DeviceInfoUtils.getGprsNatIp(true);
            info.openudid = DeviceInfoUtils.getOpenUdid(context);

            if (collectSimInfo) {
                // The same SIM list is used twice: joined into one string for cheat and passed to
                // getPackages.
                List<String> sims = DeviceInfoUtils.getSims(context);
                info.cheat = ListUtil.join(sims);
                info.packages = DeviceInfoUtils.getPackages(sims);
                info.appList = DeviceInfoUtils.getAppList(context);
            }

            info.ssid = commonParams.getSsid();
            info.bssid = commonParams.getBssid();
            info.timezone = DeviceInfoUtils.getTimezone();
            // The Wi-Fi MAC and IP fields are blanked to empty strings rather than read.
            info.wifiMac = "";
            info.wifiIp = "";
            info.wifiMac3 = "";
            info.wifiMac4 = "";
        }
        // Both methods copy static caches as the last steps before costTime is taken, so any wait
        // in applyDelayedIds is counted in costTime.
        applyDelayedIds(info);
        applyStaticIds(info);

        long costEnd = System.currentTimeMillis();
        info.costTime = costEnd - costStart;

        return info;
    }

    @Override
    public Observable<DeviceInfo> buildUseCaseObservable() {
        // Each subscription runs a new full build inside call and emits exactly one DeviceInfo
        // followed by onCompleted; an exception from buildDeviceInfo is not caught here.
        return Observable.create(new Observable.OnSubscribe<DeviceInfo>() {
            @Override
            public void call(Subscriber<? super DeviceInfo> subscriber) {
                subscriber.onNext(buildFrom(DeviceInfoUseCase.this));
                subscriber.onCompleted();
            }
        });
    }

    public static DeviceInfo buildFrom(DeviceInfoUseCase instance) {
        return instance.buildDeviceInfo();
    }

    /**
     * Copies the six cached third-party identifier values as they are, null or empty included,
     * with no fallback.
     */
    public final void applyStaticIds(DeviceInfo info) {

        info.thAaid = DeviceInfo.cachedThAaid;
        info.thOaid = DeviceInfo.cachedThOaid;
        info.thVaid = DeviceInfo.cachedThVaid;

        info.thUdid = DeviceInfo.cachedThUdid;
        info.thIdSupport = DeviceInfo.cachedThIdSupport;
        info.thErrorCode = DeviceInfo.cachedThErrorCode;
    }

    /**
     * The hw identifiers are read only after sleepIfNeeded returns, so a cache filled during the
     * wait is picked up.
     */
    public final void applyDelayedIds(DeviceInfo info) {
        // The argument 3000 * 0 evaluates to 0, so when the wait condition holds, Thread.sleep is
        // called with zero milliseconds.
        sleepIfNeeded(3000 * 0);
        info.hwOaid = DeviceInfo.cachedHwOaid;
        info.hwOaidTrack = DeviceInfo.cachedHwOaidTrack;
    }

    public final void sleepIfNeeded(long time) {
        //判断接口是否支持 并且没有得到缓存的值 则延迟 time 毫秒
        boolean isNoGetCache = DeviceInfoUtils.isOaidSupported() && TextUtils.isEmpty(DeviceInfo.cachedHwOaid);
        // The wait happens only when OAID is supported and no hw OAID is cached yet. An interrupt
        // ends it early; the exception is printed and not rethrown.
        if (isNoGetCache) {
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //读取系统属性，与 API 取值相同时置空 API 字段
    public final void doSystemProp(DeviceInfo info) {
        // System properties are read once into a map; a key that is absent gives null through
        // HashMap.get.
        HashMap<String, String> map = PropertyUtils.getProperties();
        info.baseband = map.get("gsm.version.baseband");
        info.basebandApi = DeviceInfoUtils.getBaseband();
        // Each Api field is kept only when it differs from the property value. For example, if
        // both are "abc", basebandApi becomes null; if the API gives "abd", it is kept. A null
        // property with a non-null API value also keeps the API value.
        if (info.basebandApi != null && info.basebandApi.equals(info.baseband)) {
            info.basebandApi = null;
        }

        info.device = map.get("ro.product.device");
        info.deviceApi = DeviceInfoUtils.getDevice();
        if (info.deviceApi != null && info.deviceApi.equals(info.device)) {
            info.deviceApi = null;
        }

        info.manufacturer = map.get("ro.product.manufacturer");
        info.manufacturerApi = DeviceInfoUtils.getManufacturer();
        if (info.manufacturerApi != null && info.manufacturerApi.equals(info.manufacturer)) {
            info.manufacturerApi = null;
        }

        info.model = map.get("ro.product.model");
        info.modelApi = DeviceInfoUtils.getModel();
        if (info.modelApi != null && info.modelApi.equals(info.model)) {
            info.modelApi = null;
        }

        info.product = map.get("ro.product.name");
        info.productApi = DeviceInfoUtils.getProduct();
        if (info.productApi != null && info.productApi.equals(info.product)) {
            info.productApi = null;
        }

        info.brand = map.get("ro.product.brand");
        info.brandApi = DeviceInfoUtils.getBrand();
        if (info.brandApi != null && info.brandApi.equals(info.brand)) {
            info.brandApi = null;
        }

        info.display = map.get("ro.build.display.id");
        info.displayApi = DeviceInfoUtils.getDisplay();
        if (info.displayApi != null && info.displayApi.equals(info.display)) {
            info.displayApi = null;
        }

        info.board = map.get("ro.product.board");
        info.boardApi = DeviceInfoUtils.getBoard();
        if (info.boardApi != null && info.boardApi.equals(info.board)) {
            info.boardApi = null;
        }

        info.bootloader = map.get("ro.bootloader");
        info.bootloaderApi = DeviceInfoUtils.getBootloader();
        if (info.bootloaderApi != null && info.bootloaderApi.equals(info.bootloader)) {
            info.bootloaderApi = null;
        }

        info.hardware = map.get("ro.hardware");
        // getHardware is also the source of cpuModel set earlier, so hardwareApi and cpuModel come
        // from the same reader.
        info.hardwareApi = DeviceInfoUtils.getHardware();
        if (info.hardwareApi != null && info.hardwareApi.equals(info.hardware)) {
            info.hardwareApi = null;
        }
        info.networkType = map.get("gsm.network.type");
        info.usbState = map.get("sys.usb.state");
        info.debug = map.get("ro.debuggable");
        // This DHCP value is used only if dns is still empty. When the enabled flag is on, it is
        // then replaced by net.dns1 without that check, even if that key is absent.
        if (TextUtils.isEmpty(info.dns)) {
            info.dns = map.get("dhcp.wlan0.dns1");
        }
        info.hostname = map.get("net.hostname");
        info.simState = map.get("gsm.sim.state");


        if (FingerprintManager.enabled) {
            info.dns = map.get("net.dns1");
            info.serial = map.get("ro.boot.serialno");
            // Falls back from ro.boot.serialno to ro.serialno only when the first is null or
            // empty.
            if (TextUtils.isEmpty(info.serial)) {
                info.serial = map.get("ro.serialno");
            }
            info.sn = map.get("persist.radio.simswitch.iccid");
            // The ICCID is taken from the first non-empty key of three, checked in order:
            // simswitch, data, then gsm.device.sn.
            if (TextUtils.isEmpty(info.sn)) {
                info.sn = map.get("persist.radio.data.iccid");
            }
            if (TextUtils.isEmpty(info.sn)) {
                info.sn = map.get("gsm.device.sn");
            }
        }
        // Compared once serial and sn are read above.
        info.serialApi = SimCountCache.getSerial();
        // serialApi comes from SimCountCache rather than DeviceInfoUtils. When the enabled flag is
        // off, serial and sn are not read in this method, so the comparisons run against whatever
        // values info already holds.
        if (info.serialApi != null && info.serialApi.equals(info.serial)) {
            info.serialApi = null;
        }
        info.snApi = DeviceInfoUtils.getSn(context);
        if (info.snApi != null && info.snApi.equals(info.sn)) {
            info.snApi = null;
        }
    }

}
