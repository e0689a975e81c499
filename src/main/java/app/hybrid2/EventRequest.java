/*
 * Builds hybrid-page monitoring events as TrackingPayload objects. EventBuilder collects a type,
 * subtype, category and any number of named extra fields; each setter writes one fixed key into a
 * map and returns the builder for chaining. build wraps those into an EventRequest, fetches device
 * info for the origin from IxvaToUploader and passes everything to the static build. That static
 * step stamps the current time, attaches the user agent and a cached device IP, and stores the
 * category as the document URL. Unlike BridgeRequest's builder, this one starts with an empty
 * extras map, so webview_type appears only when setWebviewType is called.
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

public class EventRequest {
    /**
     * type and subType become the two leading arguments of the TrackingPayload builder. category
     * is carried to the payload as its document URL.
     */
    public String type;
    public String subType;
    public String category;
    public String origin;
    public Map<String, Object> extras;

    /**
     * Takes the builder's extras map by reference, so setters called on the builder after
     * construction also change what getExtras returns here.
     */
    public EventRequest(EventBuilder builder) {
        setType(EventBuilder.readType(builder));
        setSubType(EventBuilder.readSubType(builder));
        setCategory(EventBuilder.readCategory(builder));
        setOrigin(EventBuilder.readOrigin(builder));
        extras = EventBuilder.readExtras(builder);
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

    /**
     * Fields are public and are read through the static read methods rather than getters. origin
     * has no setter, so it is null unless assigned directly.
     */
    public static final class EventBuilder {
        public String type;
        public String subType;
        public String category;
        public String origin;
        public Map<String, Object> extras;

        /**
         * Starts with an empty map. Keys appear only for setters actually called, and a key set
         * twice keeps its last value.
         */
        public EventBuilder() {
            this.extras = new HashMap();
        }

        public static String readType(EventBuilder builder) {
            return builder.type;
        }

        public static String readSubType(EventBuilder builder) {
            return builder.subType;
        }

        public static String readCategory(EventBuilder builder) {
            return builder.category;
        }

        public static String readOrigin(EventBuilder builder) {
            return builder.origin;
        }

        /**
         * Returns a raw Map. Its entries are String keys with boxed numbers, Booleans or Strings
         * as values, as the setters put them.
         */
        public static Map readExtras(EventBuilder builder) {
            return builder.extras;
        }

        public EventBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public EventBuilder setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * Device info comes from IxvaToUploader.buildRequest with the origin field. The category,
         * not the origin, becomes the document URL in the static build.
         */
        public TrackingPayload build() {
            EventRequest event = new EventRequest(this);
            DeviceInfo deviceInfo = IxvaToUploader.buildRequest(this.origin);
            return EventRequest.createEvent(event.getType(), event.getSubType(), event.getCategory(), deviceInfo, event.getExtras());
        }

        /**
         * Each extras setter maps one method to one fixed snake_case key. Nothing is validated, so
         * an empty or null string is stored as given.
         */
        public EventBuilder setBusinessId(String businessId) {
            this.extras.put("business_id", businessId);
            return this;
        }

        /**
         * The Integer may be null; HashMap stores the null under the key rather than skipping it.
         */
        public EventBuilder setDownloadJsResponse(Integer downloadJsResponse) {
            this.extras.put("download_js_reponse", downloadJsResponse);
            return this;
        }


        /**
         * Takes a primitive int and boxes it to Integer in the map, so a caller cannot pass null
         * here, unlike the Integer setters.
         */
        public EventBuilder setErrorCode(int errorCode) {
            this.extras.put("error_code", errorCode);
            return this;
        }


        public EventBuilder setErrorReason(String errorReason) {
            this.extras.put("error_reason", errorReason);
            return this;
        }


        public EventBuilder setInitUrl(String initUrl) {
            this.extras.put("init_url", initUrl);
            return this;
        }


        /**
         * Boolean setters like this accept null and store it as a null value. setUseWhiteList
         * takes a primitive, so it always stores true or false.
         */
        public EventBuilder setInnernet(Boolean innernet) {
            this.extras.put("innernet", innernet);
            return this;
        }

        public EventBuilder setInvokeCallbackUrl(String invokeCallbackUrl) {
            this.extras.put("invoke_callback_url", invokeCallbackUrl);
            return this;
        }

        public EventBuilder setInvokeUrl(String invokeUrl) {
            this.extras.put("invoke_url", invokeUrl);
            return this;
        }

        public EventBuilder setInWhiteList(Boolean isInWhiteList) {
            this.extras.put("is_in_white_list", isInWhiteList);
            return this;
        }

        public EventBuilder setJsInline(Boolean jsInline) {
            this.extras.put("js_inline", jsInline);
            return this;
        }

        public EventBuilder setJsRunError(String jsRunError) {
            this.extras.put("js_run_error", jsRunError);
            return this;
        }


        /**
         * Timing setters take Long. Callers passing a primitive long, such as HybridMonitor, get
         * it boxed, so the stored value from those callers is never null.
         */
        public EventBuilder setPageStayTime(Long pageStayTime) {
            this.extras.put("page_stay_time", pageStayTime);
            return this;
        }


        public EventBuilder setPgArgs(String pgArgs) {
            this.extras.put("pg_args", pgArgs);
            return this;
        }

        public EventBuilder setPgCallbackId(String pgCallbackId) {
            this.extras.put("pg_callback_id", pgCallbackId);
            return this;
        }

        public EventBuilder setPgCode(Integer pgCode) {
            this.extras.put("pg_code", pgCode);
            return this;
        }


        public EventBuilder setPgEndTime(Long pgEndTime) {
            this.extras.put("pg_end_time", pgEndTime);
            return this;
        }


        public EventBuilder setPgMessage(String pgMessage) {
            this.extras.put("pg_message", pgMessage);
            return this;
        }


        public EventBuilder setPgMethod(String pgMethod) {
            this.extras.put("pg_method", pgMethod);
            return this;
        }


        public EventBuilder setPgSpendTime(Long pgSpendTime) {
            this.extras.put("pg_spend_time", pgSpendTime);
            return this;
        }


        public EventBuilder setPgStartTime(Long pgStartTime) {
            this.extras.put("pg_start_time", pgStartTime);
            return this;
        }


        public EventBuilder setProcessedUrl(String processedUrl) {
            this.extras.put("processed_url", processedUrl);
            return this;
        }

        public EventBuilder setRequestFinishTime(Long requestFinishTime) {
            this.extras.put("request_finish_time", requestFinishTime);
            return this;
        }


        public EventBuilder setRequestTimeStamp(Long requestTimeStamp) {
            this.extras.put("request_time_stamp", requestTimeStamp);
            return this;
        }


        public EventBuilder setResponseSuccess(Boolean responseSuccess) {
            this.extras.put("response_success", responseSuccess);
            return this;
        }


        public EventBuilder setResponseTimeStamp(Long responseTimeStamp) {
            this.extras.put("response_time_stamp", responseTimeStamp);
            return this;
        }


        public EventBuilder setSpendTime(Long spendTime) {
            this.extras.put("spend_time", spendTime);
            return this;
        }


        public EventBuilder setUseWhiteList(boolean useWhiteList) {
            this.extras.put("use_white_list", useWhiteList);
            return this;
        }

        public EventBuilder setWebviewInitTime(Long webviewInitTime) {
            this.extras.put("webview_init_time", webviewInitTime);
            return this;
        }


        /**
         * Overwrites any webview_type already in the map; this builder sets none by default.
         */
        public EventBuilder setWebviewType(String webviewType) {
            this.extras.put("webview_type", webviewType);
            return this;
        }


        public EventBuilder setWhiteList(String whiteList) {
            this.extras.put("white_list", whiteList);
            return this;
        }


        public EventBuilder setWhiteListUrl(String whiteListUrl) {
            this.extras.put("white_list_url", whiteListUrl);
            return this;
        }


        public EventBuilder setBeginLoadTime(Long beginLoadTime) {
            this.extras.put("begin_load_time", beginLoadTime);
            return this;
        }


        public EventBuilder setBeginTime(Long beginTime) {
            this.extras.put("begin_time", beginTime);
            return this;
        }


        public EventBuilder setDidStartTime(Long didStartTime) {
            this.extras.put("did_start_time", didStartTime);
            return this;
        }


        public EventBuilder setPageExitTime(Long pageExitTime) {
            this.extras.put("page_exit_time", pageExitTime);
            return this;
        }


        public EventBuilder setPageLoadError(String pageLoadError) {
            this.extras.put("page_load_error", pageLoadError);
            return this;
        }


        public EventBuilder setPageRequestTime(Long pageRequestTime) {
            this.extras.put("page_request_time", pageRequestTime);
            return this;
        }


        public EventBuilder setStartFinishTime(Long startFinishTime) {
            this.extras.put("start_finish_time", startFinishTime);
            return this;
        }


        public EventBuilder setStartSpendTime(Long startSpendTime) {
            this.extras.put("start_spend_time", startSpendTime);
            return this;
        }
    }

    /**
     * Forwards unchanged to build, with category in the third position, which build names uri.
     */
    public static TrackingPayload createEvent(String type, String subType, String category, DeviceInfo deviceInfo, Map<String, Object> extras) {
        return build(type, subType, category, deviceInfo, extras);
    }

    @NonNull
    public static TrackingPayload build(String type, String subType, String uri, DeviceInfo deviceInfo, Map<String, Object> map) {
        // There is one timestamp per payload, read from the wall clock when build runs. Events
        // built later carry later times even if they describe earlier actions.
        TrackingPayload.TrackingPayloadBuilder builder =
                new TrackingPayload.TrackingPayloadBuilder(
                        type,
                        subType,
                        System.currentTimeMillis()
                );
        // cache the device IP address for later events
        if (TextUtils.isEmpty(IxvaToUploader.errorMessage)) {
            // The IP cache is a static field shared with every other builder in the process. Once
            // it is non-empty it is never refreshed here, so a network change keeps the old
            // address. With true the lookup asks for an IPv4 address, and an empty result leaves
            // the cache empty so the next event tries again.
            IxvaToUploader.errorMessage = NetworkUtils.getIPAddress(true);
        }
        // The user agent is read fresh for each event from CommonParams, while the IP comes from
        // the shared cache.
        return builder
                .withUserAgent(CommonParams.getUserAgent2())
                .withUserIp(IxvaToUploader.errorMessage)
                .withDocumentUrl(uri)
                .withMeta(deviceInfo)
                .withData(map)
                .build();

    }
}
