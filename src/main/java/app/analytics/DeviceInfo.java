/*
 * Holds the device, app, network and location details that are attached to each tracking payload
 * as its meta object. A DeviceInfoBuilder collects values through chained with* calls on its
 * public fields. Its build() passes the builder to the DeviceInfo constructor, which copies every
 * field across through the builder's static getters and the instance setters. The @SerializedName
 * annotations fix the snake_case JSON keys that Gson writes, so renaming a Java field leaves the
 * wire format unchanged, while changing an annotation value changes the key that receivers see.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

/**
 * Instances stay mutable after construction: every setter is public, so any caller holding the
 * object can change a field before it is serialized.
 */
public class DeviceInfo {

    /**
     * Each annotation value below is the JSON key Gson uses. With a Gson instance that does not
     * call serializeNulls, fields left null are left out of the output rather than written as
     * null.
     */
    @SerializedName("device_token")
    private String deviceToken;
    @SerializedName("os")
    private String os;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_vendor")
    private String deviceVendor;
    @SerializedName("app")
    private String app;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("channel")
    private String channel;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("net_type")
    private String netType;
    @SerializedName("carrier")
    private String carrier;
    /**
     * Both location values are boxed Doubles, so null means no value was set and is distinct from
     * 0.0, which would be written as a real coordinate.
     */
    @SerializedName("loc_log")
    private Double locLog;
    @SerializedName("loc_lat")
    private Double locLat;
    @SerializedName("loc_province")
    private String locProvince;
    @SerializedName("loc_city")
    private String locCity;
    @SerializedName("event_id")
    private String eventId;

    /**
     * Copies all seventeen fields from the builder at construction time. Later changes to the
     * builder do not reach this object, so one builder can be reused to make more instances. A
     * null builder fails with a NullPointerException on the first getter call.
     */
    public DeviceInfo(DeviceInfoBuilder builder) {
        this.setDeviceToken(DeviceInfoBuilder.getDeviceToken(builder));
        this.setOs(DeviceInfoBuilder.getOs(builder));
        this.setOsVersion(DeviceInfoBuilder.getOsVersion(builder));
        this.setDeviceModel(DeviceInfoBuilder.getDeviceModel(builder));
        this.setDeviceVendor(DeviceInfoBuilder.getDeviceVendor(builder));
        this.setApp(DeviceInfoBuilder.getApp(builder));
        this.setAppId(DeviceInfoBuilder.getAppId(builder));
        this.setAppVersion(DeviceInfoBuilder.getAppVersion(builder));
        this.setChannel(DeviceInfoBuilder.getChannel(builder));
        this.setUserId(DeviceInfoBuilder.getUserId(builder));
        this.setNetType(DeviceInfoBuilder.getNetType(builder));
        this.setCarrier(DeviceInfoBuilder.getCarrier(builder));
        this.setLocLog(DeviceInfoBuilder.getLocLog(builder));
        this.setLocLat(DeviceInfoBuilder.getLocLat(builder));
        this.setLocProvince(DeviceInfoBuilder.getLocProvince(builder));
        this.setLocCity(DeviceInfoBuilder.getLocCity(builder));
        this.setEventId(DeviceInfoBuilder.getEventId(builder));
    }

    /**
     * The setters do no validation; null and empty strings are stored exactly as given.
     */
    public void setApp(String app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLocCity(String locCity) {
        this.locCity = locCity;
    }

    public void setLocLat(Double locLat) {
        this.locLat = locLat;
    }

    public void setLocLog(Double locLog) {
        this.locLog = locLog;
    }

    public void setLocProvince(String locProvince) {
        this.locProvince = locProvince;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A mutable collector for DeviceInfo values. Every field starts as null, and any field that is
     * never set stays null in the built object.
     */
    public final static class DeviceInfoBuilder {
        /**
         * The fields are public, so values can also be assigned directly instead of through the
         * with* methods; build() reads them either way.
         */
        public String os;
        public String osVersion;
        public String deviceToken;
        public String deviceModel;
        public String deviceVendor;
        public String app;
        public String appId;
        public String appVersion;
        public String channel;
        public String userId;
        public String netType;
        public String carrier;
        public Double locLog;
        public Double locLat;
        public String locProvince;
        public String locCity;
        public String eventId;

        public DeviceInfoBuilder() {
        }

        /**
         * These static readers take the builder as an argument instead of using this, and the
         * DeviceInfo constructor uses them to pull each value. Each one dereferences its argument,
         * so passing null throws.
         */
        public static String getApp(DeviceInfoBuilder builder) {
            return builder.app;
        }

        public static String getAppId(DeviceInfoBuilder builder) {
            return builder.appId;
        }

        public static String getAppVersion(DeviceInfoBuilder builder) {
            return builder.appVersion;
        }

        public static String getCarrier(DeviceInfoBuilder builder) {
            return builder.carrier;
        }

        public static String getChannel(DeviceInfoBuilder builder) {
            return builder.channel;
        }

        public static String getDeviceModel(DeviceInfoBuilder builder) {
            return builder.deviceModel;
        }

        public static String getDeviceToken(DeviceInfoBuilder builder) {
            return builder.deviceToken;
        }

        public static String getDeviceVendor(DeviceInfoBuilder builder) {
            return builder.deviceVendor;
        }

        public static String getEventId(DeviceInfoBuilder builder) {
            return builder.eventId;
        }

        public static String getLocCity(DeviceInfoBuilder builder) {
            return builder.locCity;
        }

        public static Double getLocLat(DeviceInfoBuilder builder) {
            return builder.locLat;
        }

        public static Double getLocLog(DeviceInfoBuilder builder) {
            return builder.locLog;
        }

        public static String getLocProvince(DeviceInfoBuilder builder) {
            return builder.locProvince;
        }

        public static String getNetType(DeviceInfoBuilder builder) {
            return builder.netType;
        }

        public static String getOs(DeviceInfoBuilder builder) {
            return builder.os;
        }

        public static String getOsVersion(DeviceInfoBuilder builder) {
            return builder.osVersion;
        }

        public static String getUserId(DeviceInfoBuilder builder) {
            return builder.userId;
        }

        //region getter/setter

        public DeviceInfoBuilder withCarrier(String carrier) {
            // Each with* method overwrites one field and returns the same builder so calls can be
            // chained. Calling one twice keeps the last value: withCarrier("a").withCarrier("b")
            // leaves carrier as "b".
            this.carrier = carrier;
            return this;
        }

        public DeviceInfoBuilder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public DeviceInfoBuilder withDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public DeviceInfoBuilder withDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public DeviceInfoBuilder withDeviceVendor(String deviceVendor) {
            this.deviceVendor = deviceVendor;
            return this;
        }

        public DeviceInfoBuilder withEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public DeviceInfoBuilder withLocCity(String locCity) {
            this.locCity = locCity;
            return this;
        }

        public DeviceInfoBuilder withLocLat(Double locLat) {
            this.locLat = locLat;
            return this;
        }

        public DeviceInfoBuilder withLocLog(Double locLog) {
            this.locLog = locLog;
            return this;
        }

        public DeviceInfoBuilder withLocProvince(String locProvince) {
            this.locProvince = locProvince;
            return this;
        }

        public DeviceInfoBuilder withNetType(String netType) {
            this.netType = netType;
            return this;
        }

        public DeviceInfoBuilder withOs(String os) {
            this.os = os;
            return this;
        }

        public DeviceInfoBuilder withOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public DeviceInfoBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public DeviceInfoBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public DeviceInfoBuilder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Each call creates a new DeviceInfo from the builder's current values, so two calls with
         * no changes in between give two separate objects holding the same values.
         */
        public DeviceInfo build() {
            return new DeviceInfo(this);
        }

        //endregion

    }

}
