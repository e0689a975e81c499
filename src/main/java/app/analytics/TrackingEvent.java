/*
 * Builds tracking payloads for custom events. An EventBuilder, or a HybridEventBuilder that only
 * switches the subtype, gathers the service, the event and typed custom keys into a map. Its
 * build() wraps them in a TrackingEvent, fetches device metadata from IxvaToUploader.buildRequest,
 * and hands everything to create and buildEvent, which stamp the time, IP and user agent onto a
 * TrackingPayload. The IP is cached in the static field IxvaToUploader.errorMessage, so every
 * event shares the same cached value.
 */
package app.analytics;

import android.text.TextUtils;

import app.ixvato.IxvaToUploader;
import app.logging.Logger;
import app.userinfo.CommonParams;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TrackingEvent {

    /**
     * EventBuilder.build calls this; it adds nothing and delegates straight to buildEvent.
     */
    public static TrackingPayload create(String subtype, String userAgent, DeviceInfo info, Map<String, Object> data){
        return buildEvent(subtype, userAgent, info, data);
    }

    public static TrackingPayload buildEvent(String subtype, String userAgent, DeviceInfo info, Map<String, Object> data) {
        // The payload type is always "custom". The collect time is the current wall-clock time in
        // milliseconds, taken when the payload is built rather than when the builder was created.
        TrackingPayload.TrackingPayloadBuilder builder = new TrackingPayload.TrackingPayloadBuilder("custom",subtype,System.currentTimeMillis());
        // The device IP address is looked up once and cached
        String userIp;
        // If getIPAddress returns an empty string, the shared field stays empty and the lookup
        // runs again on the next event.
        if(TextUtils.isEmpty(IxvaToUploader.errorMessage)) {
            userIp = NetworkUtils.getIPAddress(true);
            IxvaToUploader.errorMessage = userIp;
        }else{
            userIp = IxvaToUploader.errorMessage;
        }
        // The payload's user_agent comes from CommonParams, while the caller's userAgent argument
        // is stored as document_url, so the two values travel under different keys.
        return builder
                .withUserAgent(CommonParams.getUserAgent2())
                .withUserIp(userIp)
                .withDocumentUrl(userAgent)
                .withMeta(info)
                .withData(data)
                .build();
    }


    public String subtype;
    public String type;
    public String userAgent;
    public Map<String, Object> data;

    public String getUserAgent() {
        return userAgent;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    /**
     * The data map is wrapped as a read-only view, not copied, so puts made on the builder after
     * construction still show through it.
     */
    public TrackingEvent(EventBuilder builder) {
        this.type = EventBuilder.getType2(builder);
        this.subtype = EventBuilder.getSubtype(builder);
        this.userAgent = EventBuilder.getUserAgent(builder);
        this.data = Collections.unmodifiableMap(EventBuilder.getData(builder));
    }


    public static class EventBuilder {
        public Map<String, Object> data;
        public String subtype;
        public String type;
        public String userAgent;

        /**
         * Every event starts with the subtype "native" and the data keys "service" and "event".
         * Because HashMap keeps one entry per key, a later putString with either key replaces
         * these values.
         */
        public EventBuilder(String service,String eventType) {
            data = new HashMap<>();
            subtype = "native";
            data.put("service", service);
            data.put("event", eventType);
        }

        public TrackingPayload build() {
            TrackingEvent event = new TrackingEvent(this);
            // Device metadata is fetched again on every build, with null passed to buildRequest.
            DeviceInfo info = IxvaToUploader.buildRequest(null);
            // The event's type field is not passed on here; the payload type is set inside
            // buildEvent.
            return  create(event.getSubtype(),event.getUserAgent(),info,event.getData());
        }

        //region getter
        public static String getType2(EventBuilder builder) {
            return builder.type;
        }

        public static String getSubtype(EventBuilder builder) {
            return builder.subtype;
        }

        public static String getUserAgent(EventBuilder builder) {
            return builder.userAgent;
        }

        public static Map getData(EventBuilder builder) {
            return builder.data;
        }
        //endregion


        public EventBuilder putBool(String key, Boolean value) {
            // A key without the bool_ prefix gets it added and a message is logged, so
            // putBool("vip", true) stores bool_vip. A key that already starts with bool_ is stored
            // unchanged, and a null key throws on startsWith.
            if (!key.startsWith("bool_")){
                key = "bool_" + key;
                Logger.log("IxvaTo","自定义 bool 类型字段 key 的命名必须以 bool_ 开头");
            }
            this.data.put(key, value);
            return this;
        }

        public EventBuilder putDate(String key, Long value) {
            // Follows the same prefix rule with date_. The value is a Long, so the caller supplies
            // the date as a number.
            if (!key.startsWith("date_")){
                key = "date_" + key;
                Logger.log("IxvaTo","自定义 date 类型字段 key 的命名必须以 date_ 开头");
            }
            this.data.put(key, value);
            return this;
        }

        public EventBuilder putNumber(String key, Double value) {
            // Follows the same prefix rule with num_, so putNumber("price", 9.5) stores num_price.
            if (!key.startsWith("num_")){
                key = "num_" + key;
                Logger.log("IxvaTo","自定义 num 类型字段 key 的命名必须以 num_ 开头");
            }
            this.data.put(key, value);
            return this;
        }

        /**
         * Unlike the typed puts, string keys get no prefix and no check, so they can overwrite any
         * other key, including service and event.
         */
        public EventBuilder putString(String key, String value) {
            this.data.put(key, value);
            return this;
        }

        //region setter
        public EventBuilder setSubtype(String subtype) {
            this.subtype = subtype;
            return this;
        }

        public EventBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
        //endregion
    }

    /**
     * Differs from EventBuilder only in its subtype, which the constructor changes from native to
     * hybrid; a later setSubtype call can still change it.
     */
    public final static class HybridEventBuilder extends EventBuilder {

        public HybridEventBuilder(String service,String eventType) {
            super(service,eventType);
            setSubtype("hybrid");
        }
    }

}
