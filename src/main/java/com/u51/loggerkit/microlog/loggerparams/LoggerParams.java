/*
 * Holds one log record as a tree of Gson-annotated, Serializable beans. The top level carries
 * sequence id, uuid, token, time, service, tS, tV and seq step, and ContentEntity nests the app,
 * user, network, device, events, retention and experiment sections. Each @SerializedName fixes the
 * JSON key, so a Java field can be renamed without changing the output, but editing an annotation
 * changes the wire format. LoggerParamsBuilder fills one instance per build call and attaches the
 * ContentEntity its store produces. Most members are plain accessors; the real logic is in
 * EventsEntity, which keeps defaults for event value and remark and turns non-positive timestamps
 * into empty strings, and in RetentionEntity, which can parse JSON strings into maps.
 */
package com.u51.loggerkit.microlog.loggerparams;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.u51.loggerkit.microlog.utils.MapUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Every nested entity class here also implements Serializable, so a whole record can go through
 * Java serialization as well as through Gson.
 */
public class LoggerParams implements Serializable {

    /**
     * LoggerParamsBuilder fills this from LogSequence.getSequenceId(). The field keeps the JSON
     * spelling, while its accessors are named getSeqId and setSeqId.
     */
    @SerializedName("seq_id")
    private String seq_id;
    @SerializedName("uuid")
    private String uuid;
    /**
     * LoggerParamsBuilder.build sets this to null. Under Gson's default settings, null fields are
     * left out of the JSON.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("time")
    private String time;
    /**
     * The builder stores its own service here, or LoggerInitializer.logServerUrl when that is null
     * or empty.
     */
    @SerializedName("service")
    private String service;
    /**
     * Holds either the text given to LoggerParamsBuilder.setTSource or one of standard, push, sys,
     * usr or page chosen by assignTypeByEvent. The value universal also makes the builder register
     * the record with LoggerManager.
     */
    @SerializedName("t_s")
    private String tS;
    /**
     * Copied from the builder's tVersion. When it equals "1", view and click events are not
     * classed as standard.
     */
    @SerializedName("t_v")
    private String tV;

    /**
     * Written only through setSeqStep and has no getter. The builder stores the count from
     * LogSequence.countViewOrClick as a decimal string, e.g. 3 becomes "3".
     */
    @SerializedName("seq_step")
    private String seqStep;

    /**
     * Attached by the builder after all top-level fields are set. On an instance made by hand it
     * stays null until setContent is called.
     */
    @SerializedName("content")
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public String getSeqId() {
        return seq_id;
    }

    public String getService() {
        return service;
    }

    public String getTS() {
        return tS;
    }

    public String getTV() {
        return tV;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setSeqId(String seq_id) {
        this.seq_id = seq_id;
    }

    public void setSeqStep(String step) {
        seqStep = step;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTS(String tS) {
        this.tS = tS;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The lower-case t differs from getTV; this is the only method that writes tV.
     */
    public void settV(String tV) {
        this.tV = tV;
    }

    /**
     * Prints every top-level field except seqStep and hands content to ContentEntity.toString.
     */
    @Override
    public String toString() {
        return "LoggerParams{" +
                "seq_id='" + seq_id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", token='" + token + '\'' +
                ", service='" + service + '\'' +
                ", time='" + time + '\'' +
                ", tV='" + tV + '\'' +
                ", tS='" + tS + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Groups the sections of one record, and any section may be null. LoggerParamsBuilder gets a
     * filled instance from its store's buildContent.
     */
    public static class ContentEntity implements Serializable {

        @SerializedName("app")
        private AppEntity app;
        @SerializedName("user")
        private UserEntity user;
        @SerializedName("network")
        private NetworkEntity network;
        @SerializedName("device")
        private DeviceEntity device;
        /**
         * LoggerParamsBuilder reads currentEvent from this section when a record's tS is
         * universal.
         */
        @SerializedName("events")
        private EventsEntity events;
        @SerializedName("retention")
        private RetentionEntity retention;

        /**
         * The single experiment and the list go to separate JSON keys, and both may be set at
         * once.
         */
        @SerializedName("experiment")
        private ExperimentEntity experiment;
        @SerializedName("experiments")
        private List<ExperimentEntity> experiments;

        public AppEntity getApp() {
            return app;
        }

        public DeviceEntity getDevice() {
            return device;
        }

        public EventsEntity getEvents() {
            return events;
        }

        public ExperimentEntity getExperiment() {
            return experiment;
        }

        public NetworkEntity getNetwork() {
            return network;
        }

        public RetentionEntity getRetention() {
            return retention;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setApp(AppEntity app) {
            this.app = app;
        }

        public void setDevice(DeviceEntity device) {
            this.device = device;
        }

        public void setEvents(EventsEntity events) {
            this.events = events;
        }

        public void setExperiment(ExperimentEntity experiment) {
            this.experiment = experiment;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show up when
         * the record is serialized.
         */
        public void setExperiments(List<ExperimentEntity> experiments) {
            this.experiments = experiments;
        }

        public void setNetwork(NetworkEntity network) {
            this.network = network;
        }

        public void setRetention(RetentionEntity retention) {
            this.retention = retention;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Leaves out experiment and experiments, so log lines built from toString do not show
         * them.
         */
        @Override
        public String toString() {
            return "ContentEntity{" +
                    "app=" + app +
                    ", user=" + user +
                    ", network=" + network +
                    ", device=" + device +
                    ", events=" + events +
                    ", retention=" + retention +
                    '}';
        }

        /**
         * Carries two string-keyed maps of arbitrary values under the keys rqd and rsd. Gson
         * writes each Object value according to its runtime type.
         */
        public static class RetentionEntity implements Serializable{
            @SerializedName("rqd")
            private Map<String,Object> rqd;
            @SerializedName("rsd")
            private Map<String,Object> rsd;

            /**
             * Both maps start null and stay null unless the setters are called.
             */
            public RetentionEntity() {
            }

            public void setRqd(Map<String, Object> rqd) {
                this.rqd = rqd;
            }

            public void setRsd(Map<String, Object> rsd) {
                this.rsd = rsd;
            }

            @Override
            public String toString() {
                return "RetentionEntity{" +
                        "rqd=" + rqd +
                        ", rsd=" + rsd +
                        '}';
            }

            /**
             * @param strRQD Request参数
             * @param strRSD Response参数
             */
            public RetentionEntity(String strRQD, String strRSD) {
                //解析并转成Map
                this.rqd = MapUtil.parseJsonToMap(strRQD);
                // Each string is parsed on its own, so rqd and rsd can come from two unrelated
                // JSON texts. Whatever MapUtil.parseJsonToMap returns for an empty or malformed
                // string is stored unchanged.
                this.rsd = MapUtil.parseJsonToMap(strRSD);
            }

            /**
             * Takes maps that are already built, skipping the JSON parsing of the string
             * constructor; both references are stored as given.
             */
            public RetentionEntity(Map<String, Object> rqd, Map<String, Object> rsd) {
                this.rqd = rqd;
                this.rsd = rsd;
            }
        }

        /**
         * Holds three strings, experimentId, variation and xyAxis, each written under its own
         * snake_case key.
         */
        public static class ExperimentEntity implements Serializable {
            @SerializedName("experiment_id")
            private String experimentId;
            @SerializedName("variation")
            private String variation;
            @SerializedName("xy_axis")
            private String xyAxis;

            public ExperimentEntity() {
            }

            public String getExperimentId() {
                return experimentId;
            }

            public String getVariation() {
                return variation;
            }

            public String getXyAxis() {
                return xyAxis;
            }

            public void setExperimentId(String experimentId) {
                this.experimentId = experimentId;
            }

            public void setVariation(String variation) {
                this.variation = variation;
            }

            public void setXyAxis(String xyAxis) {
                this.xyAxis = xyAxis;
            }

            @Override
            public String toString() {
                return "ExperimentEntity{" +
                        "experiment_id='" + experimentId + '\'' +
                        ", variation='" + variation + '\'' +
                        ", xy_axis='" + xyAxis + '\'' +
                        '}';
            }

            public ExperimentEntity(String experimentId, String variation, String xyAxis) {
                this.experimentId = experimentId;
                this.variation = variation;
                this.xyAxis = xyAxis;
            }
        }

        /**
         * Describes one event and the page and event before it. Unlike the other sections it has
         * defaults and normalizing setters, so eventValue is never empty and eventRemark never
         * null when written through its setters or the constructors that take a value and a
         * remark.
         */
        public static class EventsEntity implements Serializable {

            @SerializedName("previous_uuid")
            private String previousUuid;
            @SerializedName("current_event")
            private String currentEvent;
            @SerializedName("previous_event")
            private String previousEvent;
            @SerializedName("current_page")
            private String currentPage;
            @SerializedName("previous_page")
            private String previousPage;
            /**
             * Stored as a string: the constructors that take long times write "" for 0 or below
             * and the plain decimal digits otherwise.
             */
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("end_time")
            private String endTime;
            @SerializedName("msg")
            private String msg;
            @SerializedName("element_text")
            private String elementText; // 控件文本
            /**
             * Starts as "0"; setEventValue puts "0" back for null or empty input.
             */
            @SerializedName("event_value")
            private String eventValue = "0";
            /**
             * Starts as ""; setEventRemark turns a null remark into "".
             */
            @SerializedName("event_remark")
            private String eventRemark = "";
            @SerializedName("element_id")
            private String elementId;

            @SerializedName("current_register_pagecode")
            private String currentRegisterPageCode;
            @SerializedName("previous_register_pagecode")
            private String previousRegisterPageCode;

            @SerializedName("current_page_url")
            private String currentPageUrl;    // 页面url
            /**
             * As a primitive boolean it defaults to false, and Gson always writes it, even when
             * setStandardLogger was never called.
             */
            @SerializedName("standard_logger")
            private boolean isStandardLogger;// 是否是标准日志

            @SerializedName("register_id")
            private String registerId;//模块ID
            @SerializedName("previous_register_id")
            private String previousRegisterId;//前一页模块ID
            /**
             * Has a setter but no getter; it still reaches the JSON because Gson reads the field
             * directly.
             */
            @SerializedName("possible_event_type")
            private String possibleEventType; //可能的事件类型

            @SerializedName("previous_service")
            private String previousService; //前页面服务名称

            /**
             * Field initializers run for this constructor as for the others, so a fresh instance
             * starts with eventValue "0" and eventRemark "".
             */
            public EventsEntity() {
            }

            /**
             * Prints only some fields. Element text, register page codes and ids, page url,
             * standard flag, possible event type, previous service, event type and previous
             * element id are not included.
             */
            @Override
            public String toString() {
                return "EventsEntity{" +
                        "previousUuid='" + previousUuid + '\'' +
                        ", currentEvent='" + currentEvent + '\'' +
                        ", previousEvent='" + previousEvent + '\'' +
                        ", currentPage='" + currentPage + '\'' +
                        ", previousPage='" + previousPage + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", msg='" + msg + '\'' +
                        ", eventValue='" + eventValue + '\'' +
                        ", eventRemark='" + eventRemark + '\'' +
                        ", elementId='" + elementId + '\'' +
                        '}';
            }

            public String getCurrentEvent() {
                return currentEvent;
            }

            public String getCurrentPage() {
                return currentPage;
            }


            public String getCurrentRegisterPageCode() {
                return currentRegisterPageCode;
            }

            public String getElementId() {
                return elementId;
            }

            public String getElementText() {
                return elementText;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEventRemark() {
                return eventRemark;
            }

            /**
             * LoggerParamsBuilder.assignTypeByEvent reads this. "view" or "click" here yields tS
             * standard unless tV is "1".
             */
            public String getEventType() {
                return eventType;
            }

            public String getEventValue() {
                return eventValue;
            }


            public String getMsg() {
                return msg;
            }

            public String getPreviousElementId() {
                return previousElementId;
            }

            public String getPreviousEvent() {
                return previousEvent;
            }

            public String getPreviousPage() {
                return previousPage;
            }

            public String getPreviousRegisterId() {
                return previousRegisterId;
            }

            public String getPreviousRegisterPageCode() {
                return previousRegisterPageCode;
            }

            public String getPreviousService() {
                return previousService;
            }

            public String getPreviousUuid() {
                return previousUuid;
            }

            public String getRegisterId() {
                return registerId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setCurrentEvent(String currentEvent) {
                this.currentEvent = currentEvent;
            }

            public void setCurrentPage(String currentPage) {
                this.currentPage = currentPage;
            }

            public void setCurrentPageUrl(String currentPageUrl) {
                this.currentPageUrl = currentPageUrl;
            }


            public void setCurrentRegisterPageCode(String currentRegisterPageCode) {
                this.currentRegisterPageCode = currentRegisterPageCode;
            }

            public void setElementId(String elementId) {
                this.elementId = elementId;
            }

            public void setElementText(String elementText) {
                this.elementText = elementText;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEventRemark(String eventRemark) {
                // TextUtils.isEmpty is true for both null and "", so either one becomes "", and
                // any other text is kept as is.
                this.eventRemark = TextUtils.isEmpty(eventRemark) ? "" : eventRemark;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public void setEventValue(String eventValue) {
                // Example: null or "" gives "0", while "12" is kept. The constructors that take a
                // value and a remark also go through this setter.
                this.eventValue = TextUtils.isEmpty(eventValue) ? "0" : eventValue;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setPossibleEventType(String possibleEventType) {
                this.possibleEventType = possibleEventType;
            }

            public void setPreviousElementId(String previousElementId) {
                this.previousElementId = previousElementId;
            }

            public void setPreviousEvent(String previousEvent) {
                this.previousEvent = previousEvent;
            }

            public void setPreviousPage(String previousPage) {
                this.previousPage = previousPage;
            }

            public void setPreviousRegisterId(String previousRegisterId) {
                this.previousRegisterId = previousRegisterId;
            }

            public void setPreviousRegisterPageCode(String previousRegisterPageCode) {
                this.previousRegisterPageCode = previousRegisterPageCode;
            }

            public void setPreviousService(String previousService) {
                this.previousService = previousService;
            }

            public void setPreviousUuid(String previousUuid) {
                this.previousUuid = previousUuid;
            }

            public void setRegisterId(String registerId) {
                this.registerId = registerId;
            }

            public void setStandardLogger(boolean standardLogger) {
                isStandardLogger = standardLogger;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * The action argument becomes currentEvent. eventValue and eventRemark keep their
             * defaults "0" and "", and both times stay null.
             */
            public EventsEntity(String currentPage, String action, String msg) {
                this.currentPage = currentPage;
                this.currentEvent = action;
                this.msg = msg;
            }

            /**
             * 时间不大于0时记为空字符串
             */
            public EventsEntity(String currentPage, String currentEvent, String previousPage,
                                String previousEvent, long startTime, long endTime, String msg) {
                this.currentPage = currentPage;
                this.currentEvent = currentEvent;
                this.previousPage = previousPage;
                this.previousEvent = previousEvent;

                // Example: -1 and 0 both give "", while 1500 gives "1500".
                if (startTime <= 0) {
                    this.startTime = "";
                } else {
                    // Concatenating with "" yields the decimal form of the long, with no
                    // separators or padding.
                    this.startTime = "" + startTime;
                }

                if (endTime <= 0) {
                    this.endTime = "";
                } else {
                    this.endTime = "" + endTime;
                }

                this.msg = msg;
            }

            /**
             * 时间不大于0时记为空字符串
             */
            public EventsEntity(String currentPage, String currentEvent, String previousPage,
                                String previousEvent, String eventValue, String remark, long startTime,
                                long endTime, String msg) {
                this.currentPage = currentPage;
                this.currentEvent = currentEvent;
                this.previousPage = previousPage;
                this.previousEvent = previousEvent;
                // The field initializers have already set "0" and "" before this body runs. These
                // setters overwrite them only with normalized values, so a null eventValue still
                // ends up as "0".
                setEventValue(eventValue);
                setEventRemark(remark);
                // Uses the same time rule as the seven-argument constructor above.
                if (startTime <= 0) {
                    this.startTime = "";

                } else {
                    this.startTime = "" + startTime;
                }

                if (endTime <= 0) {
                    this.endTime = "";
                } else {
                    this.endTime = "" + endTime;
                }

                this.msg = msg;
            }

            /**
             * The page fields stay null. Because elementId is set, assignTypeByEvent cannot pick
             * usr and, unless eventType is later set to view or click, it yields page.
             */
            public EventsEntity(String elementId, String currentEvent) {
                this.elementId = elementId;
                this.currentEvent = currentEvent;
            }

            /**
             * @param currentPage  当前页面
             * @param currentEvent 当前事件
             * @param eventValue   事件值
             * @param remark       备注
             * @param msg          附加值
             */
            public EventsEntity(String currentPage, String currentEvent, String eventValue, String remark, String msg) {
                // No times are passed here, so startTime and endTime stay null, not "" as in the
                // constructors that take long times.
                this.currentPage = currentPage;
                this.currentEvent = currentEvent;
                setEventValue(eventValue);
                setEventRemark(remark);
                this.msg = msg;
            }

            /**
             * Declared after the constructors, which Java allows. With no initializer it starts as
             * null in every constructor until setEventType is called.
             */
            @SerializedName("event_type")
            private String eventType;     //事件类型
            @SerializedName("previous_element_id")
            private String previousElementId;//前一个页面元素id
        }

        /**
         * The imei field is declared at the end of this class and is written only through setIMei.
         */
        public static class DeviceEntity implements Serializable {
            @SerializedName("device_key")
            private String deviceKey;
            @SerializedName("dgf")
            private String dgf;
            @SerializedName("manufacturer")
            private String manufacturer;
            @SerializedName("model")
            private String model;
            @SerializedName("os")
            private String os;
            @SerializedName("os_version")
            private String osVersion;
            @SerializedName("screen_height")
            private String screenHeight;
            @SerializedName("screen_width")
            private String screenWidth;

            public String getDeviceKey() {
                return deviceKey;
            }

            public String getDgf() {
                return dgf;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getModel() {
                return model;
            }

            public String getOs() {
                return os;
            }

            public String getOsVersion() {
                return osVersion;
            }

            public String getScreenHeight() {
                return screenHeight;
            }

            public String getScreenWidth() {
                return screenWidth;
            }

            public void setDeviceKey(String deviceKey) {
                this.deviceKey = deviceKey;
            }

            public void setDgf(String dgf) {
                this.dgf = dgf;
            }

            /**
             * toString prints neither imei nor dgf, so neither shows in log lines built from it.
             */
            public void setIMei(String imei) {
                this.imei = imei;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setOs(String os) {
                this.os = os;
            }

            public void setOsVersion(String osVersion) {
                this.osVersion = osVersion;
            }

            public void setScreenHeight(String screenHeight) {
                this.screenHeight = screenHeight;
            }

            public void setScreenWidth(String screenWidth) {
                this.screenWidth = screenWidth;
            }

            @Override
            public String toString() {
                return "DeviceEntity{" +
                        "deviceKey='" + deviceKey + '\'' +
                        ", os='" + os + '\'' +
                        ", osVersion='" + osVersion + '\'' +
                        ", manufacturer='" + manufacturer + '\'' +
                        ", model='" + model + '\'' +
                        ", screenHeight='" + screenHeight + '\'' +
                        ", screenWidth='" + screenWidth + '\'' +
                        '}';
            }

            @SerializedName("imei")
            private String imei;//IMEI
        }

        /**
         * Keeps every value as a string, lat and lng included, so no numeric parsing or range
         * check happens here.
         */
        public static class NetworkEntity implements Serializable {
            @SerializedName("carrier")
            private String carrier;
            @SerializedName("carrier_rat")
            private String carrierRat;
            @SerializedName("network_type")
            private String networkType;
            /**
             * Written under the JSON key wifi, although the Java field is named wifiEnable.
             */
            @SerializedName("wifi")
            private String wifiEnable;
            @SerializedName("wifi_ssid")
            private String wifiSSID;
            @SerializedName("wifi_bssid")
            private String wifiBSSID;
            @SerializedName("ip")
            private String ip;
            @SerializedName("lng")
            private String lng;
            @SerializedName("lat")
            private String lat;
            @SerializedName("province")
            private String province;
            @SerializedName("city")
            private String city;

            public String getCarrier() {
                return carrier;
            }

            public String getCarrierRat() {
                return carrierRat;
            }

            public String getCity() {
                return city;
            }

            public String getIp() {
                return ip;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getNetworkType() {
                return networkType;
            }

            public String getProvince() {
                return province;
            }

            public String getWifiBSSID() {
                return wifiBSSID;
            }

            public String getWifiEnable() {
                return wifiEnable;
            }

            public String getWifiSSID() {
                return wifiSSID;
            }

            public void setCarrier(String carrier) {
                this.carrier = carrier;
            }

            public void setCarrierRat(String carrierRat) {
                this.carrierRat = carrierRat;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setWifiBSSID(String wifiBSSID) {
                this.wifiBSSID = wifiBSSID;
            }

            public void setWifiEnable(String wifiEnable) {
                this.wifiEnable = wifiEnable;
            }

            public void setWifiSSID(String wifiSSID) {
                this.wifiSSID = wifiSSID;
            }

            @Override
            public String toString() {
                return "NetworkEntity{" +
                        "carrier='" + carrier + '\'' +
                        ", carrierRat='" + carrierRat + '\'' +
                        ", networkType='" + networkType + '\'' +
                        ", wifiEnable='" + wifiEnable + '\'' +
                        ", wifiSSID='" + wifiSSID + '\'' +
                        ", wifiBSSID='" + wifiBSSID + '\'' +
                        ", ip='" + ip + '\'' +
                        ", lng='" + lng + '\'' +
                        ", lat='" + lat + '\'' +
                        ", province='" + province + '\'' +
                        ", city='" + city + '\'' +
                        '}';
            }
        }

        /**
         * Holds three plain strings; toString prints all of them.
         */
        public static class UserEntity implements Serializable {
            @SerializedName("user_id")
            private String userId;
            @SerializedName("original_channel")
            private String originalChannel;
            @SerializedName("custom_info")
            private String customInfo;

            public String getCustomInfo() {
                return customInfo;
            }

            public String getOriginalChannel() {
                return originalChannel;
            }

            public String getUserId() {
                return userId;
            }

            public void setCustomInfo(String customInfo) {
                this.customInfo = customInfo;
            }

            public void setOriginalChannel(String originalChannel) {
                this.originalChannel = originalChannel;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public String toString() {
                return "UserEntity{" +
                        "userId='" + userId + '\'' +
                        ", originalChannel='" + originalChannel + '\'' +
                        ", customInfo='" + customInfo + '\'' +
                        '}';
            }
        }

        /**
         * big_app_id, channel and plat are nested under content.app here.
         * UploadZipService.uploadZipFile sends parts with the same names as separate form fields.
         */
        public static class AppEntity implements Serializable {
            @SerializedName("user_agent")
            private String userAgent;
            @SerializedName("gap")
            private String gap;
            @SerializedName("big_app_id")
            private String bigAppId;
            @SerializedName("app_id")
            private String appId;
            @SerializedName("plat")
            private String plat;
            @SerializedName("version")
            private String version;
            @SerializedName("channel")
            private String channel;

            public String getAppId() {
                return appId;
            }

            public String getBigAppId() {
                return bigAppId;
            }

            public String getChannel() {
                return channel;
            }

            public String getGap() {
                return gap;
            }

            public String getPlat() {
                return plat;
            }

            public String getUserAgent() {
                return userAgent;
            }

            public String getVersion() {
                return version;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setBigAppId(String bigAppId) {
                this.bigAppId = bigAppId;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setGap(String gap) {
                this.gap = gap;
            }

            public void setPlat(String plat) {
                this.plat = plat;
            }

            public void setUserAgent(String userAgent) {
                this.userAgent = userAgent;
            }

            public void setVersion(String version) {
                this.version = version;
            }


            @Override
            public String toString() {
                return "AppEntity{" +
                        "userAgent='" + userAgent + '\'' +
                        ", gap='" + gap + '\'' +
                        ", bigAppId='" + bigAppId + '\'' +
                        ", appId='" + appId + '\'' +
                        ", plat='" + plat + '\'' +
                        ", version='" + version + '\'' +
                        ", channel='" + channel + '\'' +
                        '}';
            }
        }
    }
}
