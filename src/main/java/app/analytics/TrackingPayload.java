/*
 * Holds one tracking record in the shape Gson serializes: type, subtype, user agent, IP, collect
 * time, document URL, a nested DeviceInfo under meta, and the custom data map.
 * TrackingPayloadBuilder takes the three required values in its constructor and the rest through
 * chained with* calls. Its build() then copies them into a new TrackingPayload through the
 * builder's static getters and the payload's setters.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/*
Ixvato 上报数据打包类
 */

public class TrackingPayload {


    @SerializedName("type")
    private String type;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("user_ip")
    private String userIp;
    /**
     * Milliseconds given to the builder's constructor; TrackingEvent.buildEvent supplies
     * System.currentTimeMillis().
     */
    @SerializedName("collect_time")
    private Long collectTime;
    @SerializedName("document_url")
    private String documentUrl;
    /**
     * Serialized as a nested JSON object that uses DeviceInfo's own key names.
     */
    @SerializedName("meta")
    private DeviceInfo meta;
    /**
     * The map reference is held as given, with no copy. When the payload comes from TrackingEvent
     * this is a read-only view, so Gson writes whatever the map holds at serialization time.
     */
    @SerializedName("data")
    private Map<String, Object> data;


    /**
     * Copies each field once. The data map and the DeviceInfo are shared by reference with the
     * builder, not duplicated.
     */
    public TrackingPayload(TrackingPayloadBuilder builder) {
        setType(TrackingPayloadBuilder.getType(builder));
        setSubtype(TrackingPayloadBuilder.getSubtype(builder));
        setUserAgent(TrackingPayloadBuilder.getUserAgent(builder));
        setUserIp(TrackingPayloadBuilder.getUserIp(builder));
        setCollectTime(TrackingPayloadBuilder.getCollectTime(builder));
        setDocumentUrl(TrackingPayloadBuilder.getDocumentUrl(builder));
        setMeta(TrackingPayloadBuilder.getMeta(builder));
        setData(TrackingPayloadBuilder.getData(builder));
    }

    public void setCollectTime(Long collect_time) {
        this.collectTime = collect_time;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDocumentUrl(String document_url) {
        this.documentUrl = document_url;
    }

    public void setMeta(DeviceInfo meta) {
        this.meta = meta;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAgent(String user_agent) {
        this.userAgent = user_agent;
    }

    public void setUserIp(String user_ip) {
        this.userIp = user_ip;
    }

    /**
     * Any field not set through a with* method stays null in the built payload.
     */
    public final static class TrackingPayloadBuilder {

        public String type;
        public String subtype;
        public String userAgent;
        public String userIp;
        public Long collectTime;
        public String documentUrl;
        public DeviceInfo meta;
        public Map<String, Object> data;

        public static Long getCollectTime(TrackingPayloadBuilder builder) {
            return builder.collectTime;
        }

        /**
         * Returns a raw Map, which the payload constructor accepts through an unchecked conversion
         * to Map<String, Object>.
         */
        public static Map getData(TrackingPayloadBuilder builder) {
            return builder.data;
        }

        public static String getDocumentUrl(TrackingPayloadBuilder builder) {
            return builder.documentUrl;
        }

        public static DeviceInfo getMeta(TrackingPayloadBuilder builder) {
            return builder.meta;
        }

        public static String getSubtype(TrackingPayloadBuilder builder) {
            return builder.subtype;
        }

        public static String getType(TrackingPayloadBuilder builder) {
            return builder.type;
        }

        public static String getUserAgent(TrackingPayloadBuilder builder) {
            return builder.userAgent;
        }

        public static String getUserIp(TrackingPayloadBuilder builder) {
            return builder.userIp;
        }

        public TrackingPayload build() {
            return new TrackingPayload(this);
        }

        public TrackingPayloadBuilder withData(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public TrackingPayloadBuilder withDocumentUrl(String document_url) {
            this.documentUrl = document_url;
            return this;
        }

        public TrackingPayloadBuilder withMeta(DeviceInfo meta) {
            this.meta = meta;
            return this;
        }

        public TrackingPayloadBuilder withUserAgent(String user_agent) {
            userAgent = user_agent;
            return this;
        }

        public TrackingPayloadBuilder withUserIp(String user_ip) {
            this.userIp = user_ip;
            return this;
        }

        /**
         * The three values every payload needs are taken here, so no builder can exist without
         * them, though null can still be passed for any of them.
         */
        public TrackingPayloadBuilder(String myType, String mySubtype, Long collect_time) {
            this.type = myType;
            this.subtype = mySubtype;
            this.collectTime = collect_time;
        }
    }
}
