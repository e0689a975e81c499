/*
 * Builds the content block of a log record. An instance holds the settings for one event: page,
 * event name, origin type, retention and gap. buildContent turns these into the app, events and
 * A/B experiment entries. Static helpers add the user, network and device blocks to an existing
 * LoggerParams. The device and network entities live in static fields that every entry shares, so
 * they are reused until reset clears them. The consent-bound network fields and the IMEI are
 * rewritten on these shared objects by each fill call.
 */
package app.logger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.u51.android.permission.U51AndPermission;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.type.LoggerFromType;
import com.u51.loggerkit.microlog.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import app.abtest.plugin.AbTestHelper;
import app.abtest.cache.StringPair;
import app.appctx.LoggerManager;
import app.appinfo.LoggerInitializer;
import app.device.IpAddressProvider;
import app.device.TelephonyInfo;
import logmodel.AppConfig;
import logmodel.CustomInfoHolder;
import app.logger3.EventBuilder;
import app.userinfo.CommonParams;

public class LogEntryBuilder {
  /**
   * Built lazily by getDeviceEntity and kept until reset sets it back to null.
   */
  public static LoggerParams.ContentEntity.DeviceEntity deviceEntity;
  /**
   * The last network block returned by getNetworkEntity. It is kept so the next call can reuse it
   * and NetworkLogThrottle can decide from it whether fresh readings are due.
   */
  public static LoggerParams.ContentEntity.NetworkEntity networkEntity;

  public LoggerParams.ContentEntity.EventsEntity events;
  public String eventName = "";
  public String registerPageCode = "";
  public LoggerFromType fromType = LoggerFromType.TYPE_LOGGER_FROM_USER;
  public LoggerParams.ContentEntity.RetentionEntity retention;
  /**
   * Copied into the app entity by buildAppEntity. Callers can override it per entry with setGap.
   */
  public String gap = AppConfig.defaultGap;

  public String pageName;
  /**
   * Fields are filled only when the entity is first created. If no context exists at that moment,
   * the OS version and screen size stay unset until reset forces a rebuild.
   */
  public static LoggerParams.ContentEntity.DeviceEntity getDeviceEntity() {
    if (deviceEntity == null) {
      deviceEntity = new LoggerParams.ContentEntity.DeviceEntity();
      deviceEntity.setDeviceKey(LoggerInitializer.deviceId);
      deviceEntity.setDgf(CommonParams.getDgf());
      deviceEntity.setOs("Android");
      deviceEntity.setManufacturer(DeviceInfoUtil.getManufacturer());
      deviceEntity.setModel(DeviceInfoUtil.getModel());
      Context context = LoggerManager.getContext();
      if (context != null) {
        deviceEntity.setOsVersion(DeviceInfoUtil.getOsVersion(context));
        deviceEntity.setScreenHeight(DeviceInfoUtil.getScreenHeight(context) + "");
        deviceEntity.setScreenWidth(DeviceInfoUtil.getScreenWidth(context) + "");
      }
    }
    // This check runs on every call, not just the first, so an empty dgf is retried each time the
    // entity is requested.
    if(TextUtils.isEmpty(deviceEntity.getDgf())) {
      //dgf 可能为空，重新获取
      deviceEntity.setDgf(CommonParams.getDgf());
    }
    return deviceEntity;
  }

  /**
   * Reuses the shared entity, or a new one if none exists, and returns it after storing it back in
   * the static field.
   */
  public static LoggerParams.ContentEntity.NetworkEntity getNetworkEntity() {
    LoggerParams.ContentEntity.NetworkEntity networkEntity = LogEntryBuilder.networkEntity;
    if (networkEntity == null) {
      networkEntity = new LoggerParams.ContentEntity.NetworkEntity();
    }
    Context context = LoggerManager.getContext();
    //私有协议权限
    boolean privateAgreement = U51AndPermission.hasCustomPermissions(context, "u51.permission.PRIVATE_AGREEMENT");
    
    // Device readings are refreshed only when the throttle reports them due. markNetworkSent runs
    // even when the context is null, so that case still counts as a refresh.
    if (NetworkLogThrottle.isNetworkDue(networkEntity)) {
      if (context != null) {
        networkEntity.setWifiEnable(DeviceInfoUtil.isWifiEnabled(context) + "");
        // The carrier is read only with consent. Without consent it is set to null in the branch
        // below, on every call.
        if(privateAgreement){
          //如果已经同意
          networkEntity.setCarrier(DeviceInfoUtil.getCarrier(context));
        }
        networkEntity.setCarrierRat(DeviceInfoUtil.getCarrierRat(context));
        networkEntity.setNetworkType(DeviceInfoUtil.getNetworkState(context).getNetworkType());
        networkEntity.setIp(IpAddressProvider.getLocalIpAddress2(context));
      }
      NetworkLogThrottle.markNetworkSent(networkEntity);
    }
    // These fields are set only while the private-agreement permission is held and are cleared
    // from the shared entity when consent is lost.
    if(privateAgreement){
      networkEntity.setWifiSSID(CommonParams.getSsid());
      networkEntity.setWifiBSSID(CommonParams.getBssid());
      networkEntity.setLng(CommonParams.getLongitude() + "");
      networkEntity.setLat(CommonParams.getLatitude() + "");
      networkEntity.setProvince(CommonParams.getProvince());
      networkEntity.setCity(CommonParams.getCity());
    } else {
      networkEntity.setCarrier(null);
      networkEntity.setWifiSSID(null);
      networkEntity.setWifiBSSID(null);
      networkEntity.setLng(null);
      networkEntity.setLat(null);
      networkEntity.setProvince(null);
      networkEntity.setCity(null);
    }
    // Storing the entity back lets a newly created entity take part in the next throttle check.
    LogEntryBuilder.networkEntity = networkEntity;
    return networkEntity;
  }

  /**
   * A fresh user entity is created on each call, so per-user values are read again for every
   * record. customInfo is null when no listener is registered.
   */
  public static LoggerParams.ContentEntity.UserEntity getUserEntity() {
    LoggerParams.ContentEntity.UserEntity userEntity = new LoggerParams.ContentEntity.UserEntity();
    userEntity.setUserId(CommonParams.getUserName());
    userEntity.setOriginalChannel(LoggerInitializer.channelName);
    CustomInfoHolder customBI = LoggerInitializer.listener;
    if (customBI != null) {
      userEntity.setCustomInfo(customBI.getCustomInfo());
    } else {
      userEntity.setCustomInfo(null);
    }
    return userEntity;
  }

  /**
   * Joins the device id of each phone slot with "|", so two slots returning A and B give "A|B".
   * Returns an empty string if the permission is missing, the SDK is below 23 or the context is
   * null. If an exception is thrown, whatever was gathered before it is returned.
   */
  public static String getImei() {
    Context context = LoggerManager.getContext();
    StringBuilder stringBuilder = new StringBuilder();
    if (U51AndPermission.hasPermissions(context, "android.permission.READ_PHONE_STATE")) {
      if (Build.VERSION.SDK_INT >= 23) {
      if (context != null) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
          for (int i = 0; i < manager.getPhoneCount(); i++) {
            // A separator is added only when something was already appended, so the result never
            // starts with "|".
            if (!TextUtils.isEmpty(stringBuilder)) {
              stringBuilder.append("|");
            }
            // The runtime grant is checked again for each slot, and an id is appended only when it
            // is granted.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
              stringBuilder.append(TelephonyInfo.getDeviceId(manager));
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
    return stringBuilder.toString();
  }

  /**
   * Each builder is new, so per-event fields and the lazily created events entity are never shared
   * between entries.
   */
  public static LogEntryBuilder create() {
    return new LogEntryBuilder();
  }

  /**
   * 重置设备信息和网络信息
   */
  public static void reset() {
    // The next getDeviceEntity or getNetworkEntity call then builds fresh objects.
    deviceEntity = null;
    networkEntity = null;
  }

  /**
   * 补全参数user device network
   */
  public static void fillParams(LoggerParams loggerParams) {
    // Fills the given params in place: user first, then network, then device.
    LoggerParams.ContentEntity content = loggerParams.getContent();

    //添加user 节点所需字段
    content.setUser(getUserEntity());

    //添加网络环境
    content.setNetwork(getNetworkEntity());

    //处理device节点 的imei
    LoggerParams.ContentEntity.DeviceEntity deviceEntity = getDeviceEntity();
    boolean tvFlag = false;
    // Only the exact string "1" enables the IMEI. Null or any other value clears it on the shared
    // device entity.
    if ("1".equals(loggerParams.getTV())) {
      tvFlag = true;
    }
    if (tvFlag) {
      String imei = getImei();
      // This writes onto the shared static device entity; entries without the flag clear it.
      deviceEntity.setIMei(imei);
    } else {
      deviceEntity.setIMei(null);
    }
    content.setDevice(deviceEntity);
  }

  /**
   * Returns a new content object on each call. getEvents creates the events entity at most once,
   * so the event and experiment steps all read the same object.
   */
  public LoggerParams.ContentEntity buildContent() {
    LoggerParams.ContentEntity content = new LoggerParams.ContentEntity();

    //app 节点
    content.setApp(buildAppEntity());
    //处理event所需字段
    content.setEvents(buildEvents(pageName, fromType, getEvents(), registerPageCode, eventName));

    //增加abTest
    content.setExperiment(buildExperiment());
    // Fills both the single experiment and the list form. Both use the same page and event keys.
    content.setExperiments(buildExperiments());

    // May be null if setRetention was never called.
    content.setRetention(retention);
    return content;
  }

  /**
   * app entity
   *
   * @return AppEntity
   */
  public final LoggerParams.ContentEntity.AppEntity buildAppEntity() {
    LoggerParams.ContentEntity.AppEntity appEntity = new LoggerParams.ContentEntity.AppEntity();
    appEntity.setUserAgent(AppConfig.defaultUserAgent);
    appEntity.setBigAppId(LoggerInitializer.userId);
    appEntity.setAppId(LoggerInitializer.appKey);
    appEntity.setPlat("2");
    appEntity.setVersion(LoggerInitializer.versionName);
    appEntity.setChannel(LoggerInitializer.channel);
    appEntity.setGap(gap);
    if (!TextUtils.isEmpty(CommonParams.getUserAgent2())) {
      appEntity.setUserAgent(CommonParams.getUserAgent2());
    }
    return appEntity;
  }

  /**
   * event entity
   */
  public final LoggerParams.ContentEntity.EventsEntity buildEvents(String pageName, LoggerFromType fromType,
      LoggerParams.ContentEntity.EventsEntity events, String registerPageCode, String eventName) {
    // Passes this builder's fields and its events entity to EventBuilder, which fills in the
    // events block.
    return EventBuilder.fillEventsEntity(pageName, fromType, events, registerPageCode, eventName);
  }

  /**
   * experiment entity 废弃
   */
  @Deprecated
  public final LoggerParams.ContentEntity.ExperimentEntity buildExperiment() {
    // The lookup keys are the registered page code and register id. If either is empty, both fall
    // back to the current page and event, so a key pair never mixes the two sources.
    LoggerParams.ContentEntity.EventsEntity events =getEvents();
    String currentPage = events.getCurrentRegisterPageCode();
    String currentEvent = events.getRegisterId();
    if(TextUtils.isEmpty(currentPage) || TextUtils.isEmpty(currentEvent)){
      //回退到当前页面和事件
      currentPage = events.getCurrentPage();
      currentEvent = events.getCurrentEvent();
    }
    StringPair strings = AbTestHelper.getParam(currentPage, currentEvent);
    LoggerParams.ContentEntity.ExperimentEntity experimentEntity = new LoggerParams.ContentEntity.ExperimentEntity();
    // When no pair is found, an empty entity is returned, not null.
    if (strings != null) {
      experimentEntity.setExperimentId(strings.getFirst());
      experimentEntity.setVariation(strings.getSecond());
      experimentEntity.setXyAxis("");
    }
    return experimentEntity;
  }


  /**
   * Uses the same key choice as buildExperiment and turns each A/B pair into one entity.
   */
  public final List<LoggerParams.ContentEntity.ExperimentEntity> buildExperiments() {
    LoggerParams.ContentEntity.EventsEntity events =getEvents();
    String currentPage = events.getCurrentRegisterPageCode();
    String currentEvent = events.getRegisterId();
    if(TextUtils.isEmpty(currentPage) || TextUtils.isEmpty(currentEvent)){
      //回退到当前页面和事件
      currentPage = events.getCurrentPage();
      currentEvent = events.getCurrentEvent();
    }
    List<StringPair> params = AbTestHelper.getParamList(currentPage, currentEvent);
    List<LoggerParams.ContentEntity.ExperimentEntity> mTabest = new ArrayList<>();
    // Null or empty results give an empty list, never null. Null pairs inside the list are
    // skipped.
    if(params != null && !params.isEmpty()){
        for(StringPair stringsTemp:params){
            if(stringsTemp == null){
              continue;
            }
            LoggerParams.ContentEntity.ExperimentEntity experimentEntity = new LoggerParams.ContentEntity.ExperimentEntity();
            experimentEntity.setExperimentId(stringsTemp.getFirst());
            experimentEntity.setVariation(stringsTemp.getSecond());
            experimentEntity.setXyAxis("");
            mTabest.add(experimentEntity);
        }
    }
    return mTabest;
  }

  /**
   * 初始化event字段
   */
  public LoggerParams.ContentEntity.EventsEntity getEvents() {
    // Created lazily so that buildEvents, buildExperiment and buildExperiments all share one
    // instance.
    if (this.events == null) {
      this.events = new LoggerParams.ContentEntity.EventsEntity();
    }
    return this.events;
  }

  public void setGap(String gap) {
    this.gap = gap;
  }

  public void setEvents(LoggerParams.ContentEntity.EventsEntity events) {
    this.events = events;
  }

  /**
   * Null falls back to the user origin type, so fromType is never null.
   */
  public void setFromType(LoggerFromType fromType) {
    if (fromType == null) {
      this.fromType = LoggerFromType.TYPE_LOGGER_FROM_USER;
    } else {
      this.fromType = fromType;
    }
  }

  public void setRetention(LoggerParams.ContentEntity.RetentionEntity retention) {
    this.retention = retention;
  }

  public void setRegisterPageCode(String registerPageCode) {
    this.registerPageCode = registerPageCode;
  }

  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }
}
