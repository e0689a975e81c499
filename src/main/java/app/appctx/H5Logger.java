/*
 * Turns H5 and native logging calls into LoggerParams and passes each one to the queue in
 * app.appinfo.LoggerManager, with an optional Umeng copy through AnalyticsLogger. The JSON entry
 * points (logFields, logFieldsWithExperiment and logJsonFields) all end in logJsonH5, which parses
 * the events, retention and experiment strings. The entity entry points (logPageEvent and
 * logPageEventWithMaps) build entities and go through logEntities. Both paths meet in send. Every
 * public logging method is synchronized on the one shared instance, so nested calls re-enter the
 * same monitor and events from different threads are enqueued one at a time.
 */
package app.appctx;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.loggerparams.LoggerParamsBuilder;
import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;
import com.u51.loggerkit.microlog.type.LoggerFromType;
import com.u51.loggerkit.microlog.utils.LogUtil2;
import com.u51.loggerkit.microlog.utils.MapUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.appinfo.LoggerManager;
import app.logger.umeng.AnalyticsLogger;

/**
 * H5 event log dispatcher.
 * Converts JSON fields into LoggerParams and enqueues them in AppLogger.
 */
public class H5Logger {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile H5Logger instance;

    /**
     * The first check runs without the lock as a fast path, and the second runs inside it, so two
     * threads racing on the first call still create only one instance.
     */
    public static H5Logger getInstance() {
        if (instance == null) {
            synchronized (H5Logger.class) {
                if (instance == null) {
                    instance = new H5Logger();
                }
            }
        }
        return instance;
    }


    /**
     * Created lazily by getGson and then reused for every parse.
     */
    public Gson gson;

    /**
     * The method is not synchronized itself, but within this class it is reached only from the
     * synchronized logJsonH5, so the null check and the assignment run under the instance lock.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * Entry point with already built entities.
     *
     * @param fromType Event source type.
     * @param hasMsg   Passed to the AppLogger queue as its message flag.
     * @param hasUmeng Whether to send the event to Umeng too.
     * @param appKey   Service name of this log.
     * @param events   The events entity.
     * @param re       The retention entity.
     */
    public synchronized void logEntities(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            U51GapType gap,
            LoggerParams.ContentEntity.EventsEntity events,
            LoggerParams.ContentEntity.RetentionEntity re
    ) {
        // This path attaches no tSource, no tVersion and no experiment data; send receives nulls
        // for all four.
        send(fromType, hasMsg, hasPush, hasUmeng, appKey,  null, null,gap, events, re,
                null, null);
    }

    /**
     * 和H5对接的接口
     *
     * @param eventEntityJson   事件 bean
     * @param retentionJson     状态 bean
     * @param experimentJson    ab测实体
     */
    public synchronized void logFields(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            U51GapType gap,
            String eventEntityJson,
            String retentionJson,
            String experimentJson
    ) {
        // Forwards null tSource and tVersion, and logJsonFields then adds a null experiments
        // string, so only the single experiment can be attached on this path.
        logJsonFields(fromType, hasMsg, hasPush, hasUmeng, appKey, null, null, gap, eventEntityJson,
                retentionJson, experimentJson);
    }


    public synchronized void logFieldsWithExperiment(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            U51GapType gap,
            String eventEntityJson,
            String retentionJson,
            String experimentJson,
            String experimentsJson
    ) {
        // Unlike logFields, this passes experimentsJson through, so both the single experiment and
        // the experiment list can reach send.
        logJsonH5(fromType, hasMsg, hasPush, hasUmeng, appKey, null, null, gap, eventEntityJson,
                retentionJson, experimentJson, experimentsJson);
    }


    /**
     * Page event overload (builds the events entity from the fields).
     */
    public synchronized void logPageEvent(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            U51GapType gap,
            String currentPage,
            String currentEvent,
            String eventValue,
            String eventRemark,
            String msg
    ) {
        // Only the five given fields are set, and the entity goes out with no retention.
        LoggerParams.ContentEntity.EventsEntity eventsEntity = new LoggerParams.ContentEntity.EventsEntity();
        eventsEntity.setCurrentPage(currentPage);
        eventsEntity.setCurrentEvent(currentEvent);
        eventsEntity.setEventValue(eventValue);
        eventsEntity.setEventRemark(eventRemark);
        eventsEntity.setMsg(msg);
        logEntities(fromType, hasMsg, hasPush, hasUmeng, appKey, gap, eventsEntity, null);
    }





    public synchronized void logPageEventWithMaps(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            U51GapType gap,
            String currentPage,
            String currentEvent,
            String eventValue,
            String eventRemark,
            String msg,
            HashMap<String, Object> rqdMap,
            HashMap<String, Object> rsdMap) {
        LoggerParams.ContentEntity.EventsEntity eventsEntity = new LoggerParams.ContentEntity.EventsEntity();
        eventsEntity.setCurrentPage(currentPage);
        eventsEntity.setCurrentEvent(currentEvent);
        eventsEntity.setEventValue(eventValue);
        eventsEntity.setEventRemark(eventRemark);
        eventsEntity.setMsg(msg);
        // The two maps are handed to the retention constructor in the order rqdMap, rsdMap. If
        // both are null, a retention entity is still built and sent.
        logEntities(fromType, hasMsg, hasPush, hasUmeng, appKey, gap, eventsEntity, new LoggerParams.ContentEntity.RetentionEntity(rqdMap, rsdMap));
    }


    /**
     * The core dispatch method.
     */
    public synchronized void send(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            String tSource,
            String tVersion,
            U51GapType gap,
            LoggerParams.ContentEntity.EventsEntity events,
            LoggerParams.ContentEntity.RetentionEntity re,
            LoggerParams.ContentEntity.ExperimentEntity experiment,
            List<LoggerParams.ContentEntity.ExperimentEntity> experiments
    ) {
        // Every argument goes to the builder as it is, including the nulls that logEntities passes
        // for tSource and tVersion.
        LoggerParams loggerParams = LoggerParamsBuilder.create()
                .setGap(gap)
                .setTSource(tSource)
                .setTVersion(tVersion)
                .setService(appKey)
                .setFromType(fromType)
                .setEvents(events)
                .setRetention(re)
                .build();
        // Experiment data is placed on the built content afterwards. A null experiment, null
        // params or null content skips this step instead of throwing.
        if (experiment != null &&loggerParams != null && loggerParams.getContent() != null) {
            loggerParams.getContent().setExperiment(experiment);
        }
        // The list uses the same guard, so an empty list that is not null is still set.
        if (experiments != null && loggerParams != null && loggerParams.getContent() != null) {
            loggerParams.getContent().setExperiments(experiments);
        }

        // The queue call runs whether or not Umeng also gets the event, and hasMsg goes straight
        // through as the queue's boolean flag.
        LoggerManager.getInstance().enqueue(hasMsg, loggerParams);

        // Umeng receives only page, event and msg. It is skipped when events is null, for example
        // when logJsonH5 is given an empty eventJson.
        if (hasUmeng && events != null) {
            AnalyticsLogger.logEventDefault(
                    events.getCurrentPage(),
                    events.getCurrentEvent(),
                    events.getMsg()
            );
        }
    }

    public synchronized void logJsonFields(
            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            String tSource,
            String tVersion,
            U51GapType gap,
            String eventJson,
            String retentionJson,
            String experimentJson
    ) {
        logJsonH5(fromType, hasMsg, hasPush, hasUmeng, appKey, tSource, tVersion, gap, eventJson, retentionJson, experimentJson, null);
    }


    /**
     * H5-side entry: parses JSON, rebuilds LoggerParams, and dispatches.
     */
    public synchronized void logJsonH5(

            LoggerFromType fromType,
            boolean hasMsg,
            boolean hasPush,
            boolean hasUmeng,
            String appKey,
            String tSource,
            String tVersion,
            U51GapType gap,
            String eventJson,
            String retentionJson,
            String experimentJson,
            String experimentsJson
    ) {
        // If any parse below fails, send is never reached, and the event is dropped after being
        // logged as an error.
        try {
            // Parse events JSON
            LoggerParams.ContentEntity.EventsEntity events = null;
            // A null or empty string leaves the entity null instead of failing, so the event is
            // sent with no events entity and therefore gets no Umeng copy.
            if (!TextUtils.isEmpty(eventJson)) {
                events = getGson().fromJson(eventJson, LoggerParams.ContentEntity.EventsEntity.class);
            }

            // Parse retention JSON (rqd / rsd maps)
            LoggerParams.ContentEntity.RetentionEntity re = null;
            if (!TextUtils.isEmpty(retentionJson)) {
                re = new LoggerParams.ContentEntity.RetentionEntity();
                // org.json is used here so that each of rqd and rsd can be read out as a string
                // and turned into a map by MapUtil. A key that is absent leaves that side unset:
                // for {"rqd":{...}} only rqd is filled.
                JSONObject jo = new JSONObject(retentionJson);
                if (jo.has("rqd")) {
                    String rqdString = jo.getString("rqd");
                    re.setRqd(MapUtil.parseJsonToMap(rqdString));
                }
                if (jo.has("rsd")) {
                    String rsdString = jo.getString("rsd");
                    re.setRsd(MapUtil.parseJsonToMap(rsdString));
                }
            }

            // Parse a single experiment JSON
            LoggerParams.ContentEntity.ExperimentEntity experiment = null;
            if (!TextUtils.isEmpty(experimentJson)) {
                experiment = getGson().fromJson(experimentJson, LoggerParams.ContentEntity.ExperimentEntity.class);
            }
            // Parse the experiments JSON array
            List<LoggerParams.ContentEntity.ExperimentEntity> experiments = null;
            if (!TextUtils.isEmpty(experimentsJson)) {
                // The TypeToken keeps the element type, so Gson builds ExperimentEntity objects
                // instead of generic maps.
                experiments = getGson().fromJson(experimentsJson, new TypeToken<List<LoggerParams.ContentEntity.ExperimentEntity>>(){}.getType());
            }



            // Dispatch to unified send method
            send(fromType, hasMsg, hasPush, hasUmeng, appKey,  tSource, tVersion,gap,events, re, experiment,experiments);

        } catch (Exception e) {
            // The error is recorded with its full stack trace under a fixed tag, and the method
            // returns normally to the H5 caller.
            LogUtil2.logError("MobclickAgent_Logger_logH5Web", Log.getStackTraceString(e));
        }
    }

}
