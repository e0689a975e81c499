/*
 * Acts as the static front end of the logging stack. At start it wires up analytics, reporters,
 * the session tracker and a broadcast receiver, and it passes page lifecycle and debug switches on
 * to the queue in app.appinfo.LoggerManager and to AnalyticsLogger. Events are assembled either by
 * the fluent LogBuilder or by the log* methods, which build LoggerParams directly. LogBuilder's
 * send fills an events entity and a retention entity and may send a second, standardized copy.
 * Most paths end in dispatch, which picks the queue with a false or true flag, Umeng, or a mix of
 * these; the deprecated logEventWithMaps chain calls the queue's logEventWithoutId instead.
 */
package app.appctx;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.u51.loggerkit.microlog.LoggerReceive;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.loggerparams.LoggerParamsBuilder;
import com.u51.loggerkit.microlog.platform.LoggerPlat;
import com.u51.loggerkit.microlog.platform.mobclicklog.plat.UMengPlat;
import com.u51.loggerkit.microlog.type.LoggerEventType;
import com.u51.loggerkit.microlog.utils.LogUtil2;
import com.u51.loggerkit.microlog.utils.MapUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.appinfo.LoggerInitializer;
import app.logger3.EventBuilder;
import app.logger.umeng.AnalyticsLogger;
import app.logger2.LogSequence;
import app.reporter.Reporter;
import app.reporter.StatsReporter;
import app.session.SessionTracker;
import app.tracking.ReporterRegistry;
import logconfig.LoggerConfig;
import logmodel.AppConfig;
import logmodel.CustomInfoHolder;

public class LoggerManager {
    private static final String TAG = "MobclickAgent_Logger";
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes the instance
     * safely to other threads.
     */
    public static volatile LoggerManager instance;
    /**
     * Held weakly so the stored context can be collected. getContext then returns null, and
     * LogBuilder skips its debug-only page check.
     */
    public static WeakReference<Context> mContextWeakReference;
    /**
     * Set to true at the end of init, together with LoggerConfig.initialized; nothing in this
     * class resets it.
     */
    public static boolean inited;
    /**
     * Only the deprecated logEventWithMaps reads this flag. dispatch and LogBuilder send to Umeng
     * regardless of its value.
     */
    public static boolean enableMobClickLog = true;


    /**
     * getRecentPages returns this same list object instead of a copy, and nothing in this class
     * adds to it.
     */
    public static final List<String> RECENT_PAGES = new ArrayList<>();


    public static String getSdkVersion() {
        return LogSequence.getSequenceId();
    }
    /**
     * The first check runs without the lock and the second inside it, so only one instance is ever
     * created.
     */
    public static LoggerManager getInstance() {
        if (null == instance) {
            synchronized (LoggerManager.class) {
                if (null == instance) {
                    instance = new LoggerManager();
                }
            }
        }
        return instance;
    }
    /**
     * Reads the default params from the queue manager in app.appinfo, not from this class.
     */
    public static LoggerParams getLastParams() {
        return app.appinfo.LoggerManager.getDefaultParams();
    }
    public static List<String> getRecentPages() {
        return RECENT_PAGES;
    }
    /**
     * Returns null before initWithConfig has run, and also after the referenced context has been
     * collected.
     */
    public static Context getContext() {
        if (mContextWeakReference != null) {
            return mContextWeakReference.get();
        }
        return null;
    }
    /**
     * The order matters. The context is stored first so getContext works from then on, and
     * LoggerInitializer.init runs before init, which reads LoggerInitializer's upload URL and
     * channel. Calling init alone leaves the context unset.
     */
    public static void initWithConfig(Context context, CustomInfoHolder customInfoHolder, AppConfig appConfig) {
        mContextWeakReference = new WeakReference<Context>(context);
        LoggerInitializer.init(context, customInfoHolder, appConfig);
        init(context);
    }
    /**
     * @param context Current Activity.
     * @param pageName Page name.
     */
    public static void onResume(Context context, String pageName) {
        // Starting the queue here and stopping it in onPause ties queue processing to the resumed
        // page, and each call also marks the page start or end in Umeng.
        app.appinfo.LoggerManager.startLogQueue();
        AnalyticsLogger.onPageStart(context, pageName);
    }
    /**
     * @param context Current Activity.
     * @param pageName Page name.
     */
    public static void onPause(Context context, String pageName) {
        app.appinfo.LoggerManager.stopLogQueue();
        AnalyticsLogger.onPageEnd(context, pageName);
    }
    /**
     * Set whether to enable debug logging.
     *
     * @param debugMode Boolean value: true to enable, false to disable.
     */
    public static void setDebugMode(boolean debugMode) {
        // A single switch feeds three places: the shared LogUtil2 flag, the queue manager and
        // AnalyticsLogger.
        LogUtil2.debug = debugMode;
        app.appinfo.LoggerManager.setDebug(debugMode);
        AnalyticsLogger.setDebugMode(debugMode);
    }

    public static void flush() {
        // Asks the queue manager to send what it holds, since this class keeps no queue of its
        // own.
        app.appinfo.LoggerManager.getInstance().requestFlush();
    }
    /**
     * A mutable builder for one event. send changes currentEvent, eventType, registerId,
     * elementId, currentRegisterPageCode, protocolVersion, eventCategory and platform, so a
     * builder reused after send starts from those changed values. Only some fields have setters;
     * the rest are public and are set directly.
     */
    public static class LogBuilder {
        /**
         * In dispatch, DEFAULT goes to both the queue and Umeng, and a null platform is treated as
         * DEFAULT.
         */
        public LoggerPlat platform = LoggerPlat.DEFAULT;
        public LoggerEventType eventType;

        public String currentPage;
        public String elementId;
        public String elementText;
        public String currentPageUrl;
        public String registerId;
        public String currentRegisterPageCode;
        public String currentEvent;
        public String eventCategory;
        public String eventValue;
        public String eventRemark;
        public String msg;
        public String protocolVersion;
        public String endTime;
        public boolean autoRegister = false;
        public Map<String, Object> rqdMap, rsdMap;
        public Map<String, Object> extendMap;
        public String extraJson;
        public String appKey;
        public boolean standardLogger = false;
        public boolean disableAutoTrack = false;

        public String previousUuid;
        public String previousPage;
        public String previousEvent;
        public String previousRegisterPageCode;
        public String previousRegisterId;
        public String previousElementId;
        public String previousService;
        public String startTime;

        public static LogBuilder create() {
            return new LogBuilder();
        }
        /**
         * The standard flag is decided from the fields as the caller left them, before
         * currentEvent is filled in below, so filling it in cannot change the decision.
         */
        public void send() {
            checkCurrentPage();
            // An event counts as standard when it has no type and no event name, or when it has a
            // type and a protocolVersion other than "1". For example, a type with protocolVersion
            // left null is standard, while no type with currentEvent "buy" is not.
            // disableAutoTrack turns both cases off.
            boolean isStandardLogger = (eventType == null && TextUtils.isEmpty(currentEvent)) || (eventType != null && !"1".equals(protocolVersion));
            setStandardLogger(isStandardLogger && !disableAutoTrack);
            // registerId stands in for a missing event name.
            if (TextUtils.isEmpty(currentEvent) && !TextUtils.isEmpty(registerId)) {
                currentEvent = registerId;
            }
            // With autoRegister set, the type string is appended, so "pay" becomes "pay_" plus
            // eventType.getType(). Because this runs after the registerId fallback, a name taken
            // from registerId also gets the suffix.
            if (autoRegister && !TextUtils.isEmpty(currentEvent) && eventType != null) {
                currentEvent = currentEvent + "_" + eventType.getType();
            }

            // An event with no name whose type is null or VIEW becomes a VIEW event, with its name
            // derived from the page by EventBuilder.
            if ((eventType == null || eventType == LoggerEventType.VIEW) && TextUtils.isEmpty(currentEvent)) {
                eventType = LoggerEventType.VIEW;
                currentEvent = EventBuilder.toViewEvent(currentPage);
            }
            // First send, using the fields as prepared above.
            fillAndSend();

            // a standard log is sent a second time in the default form
            if (standardLogger) {
                // This chooses the platform for the second copy, after fillAndSend may have
                // changed the field to DEFAULT (from null) or to U51_MSG (from sendPolicy 1).
                // DEFAULT and U51_ZIP_WITH_UMENG_PAGE_AND_EVENT become U51_ZIP,
                // U51_ZIP_AND_MSG_WITH_UMENG becomes U51_ZIP_AND_MSG, UMENG gets no second copy,
                // and the other platforms are kept, so the second copy never reaches Umeng.
                if (platform != null && platform != LoggerPlat.DEFAULT&& platform != LoggerPlat.U51_ZIP_WITH_UMENG_PAGE_AND_EVENT) {
                    if (platform == LoggerPlat.U51_ZIP_AND_MSG_WITH_UMENG) {
                        platform = LoggerPlat.U51_ZIP_AND_MSG;
                    } else if (platform == LoggerPlat.UMENG) {
                        return;
                    }
                } else {
                    platform = LoggerPlat.U51_ZIP;
                }
                prepareDefault();
            }
        }

        /**
         * Throws IllegalArgumentException with the given message when value is null or empty.
         */
        public final void requireNonEmpty(String value, String errorMsg) {
            if (TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException(errorMsg);
            }
        }
        /**
         * Only a debuggable app with a live context throws on a missing page. Otherwise the method
         * only writes a debug log and sending goes on.
         */
        public final void checkCurrentPage() {
            Context context = getContext();
            if (context != null
                    && context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                requireNonEmpty(currentPage, "currentPage  can not be null");
            }else{
                LogUtil2.logDebug(TAG,"currentPage  can not be null");
            }
        }
        /**
         * Rewrites the builder into its standard form before the second send. The element id is
         * cleared, the page becomes the register page code, the original event name moves to
         * registerId if none was set, and currentEvent becomes the type string.
         */
        public final void prepareDefault() {
            elementId = null;
            currentRegisterPageCode = currentPage;
            if (TextUtils.isEmpty(registerId) && !TextUtils.isEmpty(currentEvent)) {
                registerId = currentEvent;
            }
            // A standard log without a type is recorded here as a VIEW.
            currentEvent = (eventType != null ? eventType : LoggerEventType.VIEW).getType();
            protocolVersion = "1";
            // LEAVE and CONVIEW are filed under "page"; every other type, including a null type,
            // goes under "universal".
            if (eventType == LoggerEventType.LEAVE || eventType == LoggerEventType.CONVIEW) {
                eventCategory = "page";
            } else {
                eventCategory = "universal";
            }
            // standardLogger is still true at this point, so the second copy is also flagged as
            // standard.
            fillAndSend();
        }

        /**
         * Builds one LoggerParams. extraJson supplies the base entities, then each non-empty
         * builder field overwrites its counterpart, so a value from extraJson survives only where
         * the matching builder field is empty.
         */
        public final void fillAndSend() {
            LoggerParams.ContentEntity.EventsEntity eventsEntity = null;
            LoggerParams.ContentEntity.RetentionEntity retentionEntity = null;
            String eventJson = "";
            String retentionJson = "";
            try {
                // A bad extraJson is dropped quietly, but anything parsed before the failure is
                // kept. For example, if events parses and retention does not, the parsed events
                // entity is still used as the base.
                if (!TextUtils.isEmpty(extraJson)) {
                    JSONObject jo = new JSONObject(extraJson);
                    int sendPolicy = 0;
                    if (jo.has("sendPolicy")) {
                        sendPolicy = jo.getInt("sendPolicy");
                    }
                    // sendPolicy 1 forces U51_MSG and overrides setPlatform. Because the field
                    // itself changes, send's choice for the second copy also sees U51_MSG.
                    if (sendPolicy == 1) {
                        platform = LoggerPlat.U51_MSG;
                    }
                    if (jo.has("events")) {
                        eventJson = jo.getString("events");
                    }
                    if (jo.has("retention")) {
                        retentionJson = jo.getString("retention");
                    }
                    if (!TextUtils.isEmpty(eventJson)) {
                        eventsEntity = new Gson().fromJson(eventJson, LoggerParams.ContentEntity.EventsEntity.class);
                    }
                    if (!TextUtils.isEmpty(retentionJson)) {
                        retentionEntity = new Gson().fromJson(retentionJson, LoggerParams.ContentEntity.RetentionEntity.class);
                    }
                }
            } catch (Exception e) {
                // malformed extra JSON is ignored
            }

            // When extraJson gave no events, a fresh entity is filled from the builder fields
            // alone.
            if (null == eventsEntity) {
                eventsEntity = new LoggerParams.ContentEntity.EventsEntity();
            }
            if (!TextUtils.isEmpty(currentPage)) {
                eventsEntity.setCurrentPage(currentPage);
            }
            if (!TextUtils.isEmpty(currentEvent)) {
                eventsEntity.setCurrentEvent(currentEvent);
            }
            if (!TextUtils.isEmpty(eventValue)) {
                eventsEntity.setEventValue(eventValue);
            }
            if (!TextUtils.isEmpty(eventRemark)) {
                eventsEntity.setEventRemark(eventRemark);
            }
            if (!TextUtils.isEmpty(msg)) {
                eventsEntity.setMsg(msg);
            }
            // A value of "0" is treated as no end time, the same as an empty one.
            if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime)) {
                eventsEntity.setEndTime(endTime);
            }
            if (!TextUtils.isEmpty(elementId)) {
                eventsEntity.setElementId(elementId);
            }
            if (!TextUtils.isEmpty(elementText)) {
                eventsEntity.setElementText(elementText);
            }
            if (!TextUtils.isEmpty(currentPageUrl)) {
                eventsEntity.setCurrentPageUrl(currentPageUrl);
            }
            if (!TextUtils.isEmpty(registerId)) {
                eventsEntity.setRegisterId(registerId);
            }
            if (!TextUtils.isEmpty(currentRegisterPageCode)) {
                eventsEntity.setCurrentRegisterPageCode(currentRegisterPageCode);
            }
            if (null != eventType) {
                eventsEntity.setEventType(eventType.getType());
            }
            fillPreviousFields(eventsEntity);
            eventsEntity.setStandardLogger(standardLogger);

            // A retention entity is always sent, even when it is empty.
            if (null == retentionEntity) {
                retentionEntity = new LoggerParams.ContentEntity.RetentionEntity();
            }
            // extendMap is nested under the key "extend" in rqdMap. This writes into the map given
            // to setRqd, or into a new one if none was set. On the second send the same key is
            // simply overwritten.
            if (null != extendMap && extendMap.size() > 0) {
                if (null == rqdMap) {
                    rqdMap = new HashMap<>();
                }
                rqdMap.put("extend", extendMap);
            }
            // Empty maps are skipped, so any retention taken from extraJson keeps its values.
            if (rqdMap != null && rqdMap.size() > 0) {
                retentionEntity.setRqd(rqdMap);
            }
            if (rsdMap != null && rsdMap.size() > 0) {
                retentionEntity.setRsd(rsdMap);
            }
            LoggerParamsBuilder builder = LoggerParamsBuilder.create();
            // Service, TSource and TVersion are set only when non-empty; prepareDefault fills the
            // last two for the second copy.
            if (!TextUtils.isEmpty(appKey)) {
                builder.setService(appKey);
            }
            if (!TextUtils.isEmpty(eventCategory)) {
                builder.setTSource(eventCategory);
            }
            if (!TextUtils.isEmpty(protocolVersion)) {
                builder.setTVersion(protocolVersion);
            }
            // A null platform becomes DEFAULT here and stays DEFAULT in the field for send's
            // second-copy check.
            if (platform == null) {
                platform = LoggerPlat.DEFAULT;
            }
            builder.setEvents(eventsEntity);
            builder.setRetention(retentionEntity);
            // This resolves to this class's own dispatch, not the queue manager's.
            LoggerManager.getInstance().dispatch(platform, builder.build());
        }


        public LogBuilder setCurrentEvent(String currentEvent) {
            this.currentEvent = currentEvent;
            return this;
        }

        public LogBuilder setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public LogBuilder setElementId(String elementId) {
            this.elementId = elementId;
            return this;
        }

        public LogBuilder setElementText(String elementText) {
            this.elementText = elementText;
            return this;
        }

        public LogBuilder setEventRemark(String eventRemark) {
            this.eventRemark = eventRemark;
            return this;
        }

        public LogBuilder setEventType(LoggerEventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public LogBuilder setEventValue(String eventValue) {
            this.eventValue = eventValue;
            return this;
        }
        public LogBuilder setPlatform(LoggerPlat platform) {
            this.platform = platform;
            return this;
        }
        public LogBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }
        /**
         * Copies only the previous-step fields and startTime that are non-empty, leaving any
         * values from extraJson in place.
         */
        public final void fillPreviousFields(LoggerParams.ContentEntity.EventsEntity eventsEntity) {
            if (!TextUtils.isEmpty(previousUuid)) {
                eventsEntity.setPreviousUuid(previousUuid);
            }
            if (!TextUtils.isEmpty(previousPage)) {
                eventsEntity.setPreviousPage(previousPage);
            }
            if (!TextUtils.isEmpty(previousEvent)) {
                eventsEntity.setPreviousEvent(previousEvent);
            }
            if (!TextUtils.isEmpty(previousRegisterPageCode)) {
                eventsEntity.setPreviousRegisterPageCode(previousRegisterPageCode);
            }
            if (!TextUtils.isEmpty(previousRegisterId)) {
                eventsEntity.setPreviousRegisterId(previousRegisterId);
            }
            if (!TextUtils.isEmpty(previousElementId)) {
                eventsEntity.setPreviousElementId(previousElementId);
            }
            if (!TextUtils.isEmpty(previousService)) {
                eventsEntity.setPreviousService(previousService);
            }
            if (!TextUtils.isEmpty(startTime)) {
                eventsEntity.setStartTime(startTime);
            }
        }
        public LogBuilder setRqd(Map<String, Object> map) {
            this.rqdMap = map;
            return this;
        }
        public LogBuilder setRsd(Map<String, Object> map) {
            this.rsdMap = map;
            return this;
        }
        public LogBuilder setStandardLogger(boolean standardLogger) {
            this.standardLogger = standardLogger;
            return this;
        }
    }

    /**
     * The event list travels inside retention. It is wrapped under the key "content" and passed as
     * the first map, with rqdMap as the second, which are the slots that other callers fill with
     * rqd and rsd. The events entity uses "context" as its event name, and productKey becomes
     * TSource.
     */
    public synchronized void logWithEvents(LoggerPlat platform, String appKey, String currentPage,
                                           String eventValue, String eventRemark, String msg,
                                           List<LoggerParams.ContentEntity.EventsEntity> eventList, Map<String, Object> rqdMap,
                                           String productKey) {
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("content", eventList);
        dispatch(platform, LoggerParamsBuilder.create()
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(currentPage, "context",
                        eventValue, eventRemark, msg))
                .setTSource(productKey)
                .setService(appKey)
                .setRetention(
                        new LoggerParams.ContentEntity.RetentionEntity(contentMap, rqdMap))
                .build());
    }
    @Deprecated
    public synchronized void logEventPage(String currentPage, String currentEvent) {
        // The deprecated chain fills in defaults one step at a time: an empty value, then a null
        // element id and text, then null maps, ending at logEventWithMaps.
        logEventWithValue(currentPage, currentEvent, "");
    }
    @Deprecated
    public synchronized void logEventWithValue(String currentPage, String currentEvent, String eventValue) {
        logEventWithElement(currentPage, currentEvent, null, null, eventValue);
    }
    @Deprecated
    public synchronized void logEventWithElement(String currentPage, String currentEvent, String elementId, String elementText, String eventValue) {
        logEventWithMaps(currentPage, currentEvent, elementId, elementText, eventValue, null, null);
    }
    @Deprecated
    public synchronized void logEventWithMaps(String currentPage, String currentEvent, String elementId, String elementText,
                                              String eventValue, Map<String, String> rqdMap, Map<String, String> rsdMap) {
        // This call goes straight to the queue manager instead of dispatch, so no LoggerPlat
        // routing applies. The string maps are converted to object maps first.
        app.appinfo.LoggerManager.getInstance().logEventWithoutId(currentPage, currentEvent, elementId, elementText, eventValue,
                MapUtil.stringMapToObjectMap(rqdMap), MapUtil.stringMapToObjectMap(rsdMap));
            // The Umeng copy depends only on enableMobClickLog.
            if (enableMobClickLog) {
                AnalyticsLogger.logEventDefault(currentPage, currentEvent, eventValue);
            }
    }
    /**
     * Sends the params to the channels selected by the platform.
     *
     * @param platform     See {@link LoggerPlat}; null means DEFAULT.
     * @param eventParams  See {@link LoggerParams}.
     */
    public synchronized void dispatch(LoggerPlat platform, LoggerParams eventParams) {
        // The queue's boolean selects its stream: U51_ZIP uses false, U51_MSG uses true, and the
        // AND_MSG platforms enqueue twice, once with each flag. The Umeng variants add
        // AnalyticsLogger in DEFAULT mode, except U51_ZIP_WITH_UMENG_PAGE_AND_EVENT, which uses
        // PAGE_AND_EVENT. UMENG skips the queue entirely.
        if (null == platform) {
            platform = LoggerPlat.DEFAULT;
        }
        switch (platform) {
            case DEFAULT:
                app.appinfo.LoggerManager.getInstance().enqueue(false,eventParams);
                AnalyticsLogger.logEvent(UMengPlat.DEFAULT, eventParams);
                break;
            case U51_ZIP:
                app.appinfo.LoggerManager.getInstance().enqueue(false,eventParams);
                break;
            case U51_MSG:
                app.appinfo.LoggerManager.getInstance().enqueue(true,eventParams);
                break;
            case U51_ZIP_AND_MSG:
                app.appinfo.LoggerManager.getInstance().enqueue(false,eventParams);
                app.appinfo.LoggerManager.getInstance().enqueue(true,eventParams);
                break;
            case UMENG:
                AnalyticsLogger.logEvent(UMengPlat.DEFAULT, eventParams);
                break;
            case U51_ZIP_WITH_UMENG_PAGE_AND_EVENT:
                app.appinfo.LoggerManager.getInstance().enqueue(false,eventParams);
                AnalyticsLogger.logEvent(UMengPlat.PAGE_AND_EVENT, eventParams);
                break;
            case U51_ZIP_AND_MSG_WITH_UMENG:
                app.appinfo.LoggerManager.getInstance().enqueue(false,eventParams);
                app.appinfo.LoggerManager.getInstance().enqueue(true,eventParams);
                AnalyticsLogger.logEvent(UMengPlat.DEFAULT, eventParams);
                break;
        }
    }
    public synchronized void logSimpleEvent(LoggerPlat platform, String currentPage, String currentEvent, String msg) {
        // Empty value and remark, and empty rqd and rsd JSON, which logEventWithJson hands to
        // MapUtil.parseJsonToMap.
        logEventFull(platform, currentPage, currentEvent, "", "", msg);
    }
    public synchronized void logEventFull(LoggerPlat platform, String currentPage, String currentEvent,
                                          String eventValue, String eventRemark, String msg) {
        logEventWithJson(platform, currentPage, currentEvent, eventValue, eventRemark, msg, "", "");
    }
    @Deprecated
    public synchronized void logEventWithJson(LoggerPlat platform, String currentPage, String currentEvent,
                                              String eventValue, String eventRemark, String msg,
                                              String rqdJson, String rsdJson) {
        logEventWithRetentionMap(platform, currentPage, currentEvent, eventValue, eventRemark, msg,
                MapUtil.parseJsonToMap(rqdJson), MapUtil.parseJsonToMap(rsdJson));
    }
    public synchronized void logEventWithRetention(LoggerPlat platform, String currentPage, String currentEvent,
                                                   String eventValue, String eventRemark, String msg,
                                                   String appKey, Map<String, Object> rqdMap, Map<String, Object> rsdMap) {
        // Unlike logEventWithRetentionMap, this method sets the service from appKey.
        dispatch(platform, LoggerParamsBuilder.create()
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(currentPage, currentEvent,
                        eventValue, eventRemark, msg))
                .setService(appKey)
                .setRetention(new LoggerParams.ContentEntity.RetentionEntity(rqdMap, rsdMap))
                .build());
    }
    public synchronized void logEventWithRetentionMap(LoggerPlat platform, String currentPage, String currentEvent,
                                                      String eventValue, String eventRemark, String msg,
                                                      Map<String, Object> rqdMap, Map<String, Object> rsdMap) {
        // No service, TSource or TVersion is set on this path.
        dispatch(platform, LoggerParamsBuilder.create()
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(currentPage, currentEvent,
                        eventValue, eventRemark, msg))
                .setRetention(new LoggerParams.ContentEntity.RetentionEntity(rqdMap, rsdMap))
                .build());
    }

    public static void init(Context context) {
        // Reads LoggerInitializer.uploadUrl and channel as they currently stand; initWithConfig
        // runs LoggerInitializer.init just before this call.
        AnalyticsLogger.initWithPermission(context, LoggerInitializer.uploadUrl, LoggerInitializer.channel);
        // Each call to init sets a new pair of reporters and starts the session tracker again.
        ReporterRegistry.setReporters(new Reporter(), new StatsReporter());
        SessionTracker.start();

        IntentFilter filter = new IntentFilter();
        // The receiver is notified when the system time is changed and when system dialogs are
        // closed.
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered on the application context, so no Activity is held; the
        // app's start calls init once.
        context.getApplicationContext().registerReceiver(new LoggerReceive(), filter);
        // The engine waits on LoggerConfig.initialized; it is set before the pending flush so that
        // work queued before init is sent now.
        inited = LoggerConfig.initialized = true;
        app.appinfo.LoggerManager.getInstance().flushPending();
    }
}
