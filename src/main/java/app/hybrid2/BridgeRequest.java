/*
 * Assembles bridge-call tracking events. A Builder gathers type, subtype, category and a map of
 * extra fields, with each setter returning the builder so calls chain. Builder.build copies those
 * into a BridgeRequest, pairs them with device info from IxvaToUploader and passes everything to
 * the static build, which produces a TrackingPayload. Every builder starts with webview_type
 * already in its extras. The static build also fills a process-wide IP cache in
 * IxvaToUploader.errorMessage that later events reuse.
 */
package app.hybrid2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import app.analytics.DeviceInfo;
import app.analytics.TrackingPayload;
import app.ixvato.IxvaToUploader;
import app.userinfo.CommonParams;

public class BridgeRequest {
    public String type;
    public String subType;
    public String category;
    public String origin;
    public Map<String, Object> extras;

    /**
     * Reads the builder's fields through its static accessors. extras is the builder's own map
     * object, not a copy, so the request and the builder share it.
     */
    public BridgeRequest(Builder builder) {
        setType(Builder.readType(builder));
        setSubType(Builder.readSubType(builder));
        setCategory(Builder.readCategory(builder));
        setOrigin(Builder.readOrigin(builder));
        extras = Builder.readExtras(builder);
    }

    public String getCategory() {
        return this.category;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getSubType() {
        return this.subType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getType() {
        return this.type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final class Builder {
        public String type;
        public String subType;
        public String category;
        public String origin;
        public Map<String, Object> extras;

        public static String readType(Builder builder) {
            return builder.type;
        }

        public static String readSubType(Builder builder) {
            return builder.subType;
        }

        public static String readCategory(Builder builder) {
            return builder.category;
        }

        public static String readOrigin(Builder builder) {
            return builder.origin;
        }

        public static Map readExtras(Builder builder) {
            return builder.extras;
        }

        /**
         * webview_type is read from IxvaToUploader.browserName when the builder is constructed, so
         * a later change to that value does not reach builders already made.
         */
        public Builder() {
            this.extras = new HashMap();
            this.extras.put("webview_type", IxvaToUploader.browserName);
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * Builder has no origin setter, so buildRequest receives whatever the public origin field
         * holds, which is null unless assigned directly. The category travels on as the payload's
         * document URL.
         */
        public TrackingPayload build() {
            BridgeRequest event = new BridgeRequest(this);
            DeviceInfo deviceInfo = IxvaToUploader.buildRequest(this.origin);
            return BridgeRequest.createEvent(event.getType(), event.getSubType(), event.getCategory(), deviceInfo, event.getExtras());
        }


        /**
         * Extras setters overwrite a repeated key: calling setCommand twice keeps only the second
         * value.
         */
        public Builder setCommand(String command) {
            this.extras.put("command", command);
            return this;
        }


        public Builder setErrorCode(int errorCode) {
            this.extras.put("error_code", errorCode);
            return this;
        }


        public Builder setErrorReason(String errorReason) {
            this.extras.put("error_reason", errorReason);
            return this;
        }


        public Builder setIdentifier(Long identifier) {
            this.extras.put("identifier", identifier);
            return this;
        }


        public Builder setParams(String params) {
            this.extras.put("params", params);
            return this;
        }

        public Builder setPgCallbackId(String id) {
            this.extras.put("pg_callback_id", id);
            return this;
        }


        public Builder setPreCommand(String preCommand) {
            this.extras.put("pre_command", preCommand);
            return this;
        }

        public Builder setTableName(String tableName) {
            this.extras.put("table_name", tableName);
            return this;
        }
    }

    public static TrackingPayload createEvent(String type, String subType, String category, DeviceInfo deviceInfo, Map<String, Object> extras) {
        return build(type, subType, category, deviceInfo, extras);
    }

    @NonNull
    public static TrackingPayload build(String type, String subType, String uri, DeviceInfo deviceInfo, Map<String, Object> map) {
        // The timestamp is taken here, at build time, not when the reported action happened.
        TrackingPayload.TrackingPayloadBuilder builder =
                new TrackingPayload.TrackingPayloadBuilder(
                        type,
                        subType,
                        System.currentTimeMillis()
                );
        // cache the device IP address for later events
        if (TextUtils.isEmpty(IxvaToUploader.errorMessage)) {
            // isEmpty treats null and the empty string alike. The lookup therefore runs on the
            // first event, and again on any later event while no address has been stored. The true
            // argument asks for an IPv4 address.
            IxvaToUploader.errorMessage = NetworkUtils.getIPAddress(true);
        }
        // uri here is the category from the builder and is stored as the document URL. The extras
        // map becomes the data section.
        return builder
                .withUserAgent(CommonParams.getUserAgent2())
                .withUserIp(IxvaToUploader.errorMessage)
                .withDocumentUrl(uri)
                .withMeta(deviceInfo)
                .withData(map)
                .build();

    }
}
