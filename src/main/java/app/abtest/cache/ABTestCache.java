/*
 * Caches tracking events grouped by page and event code, split per experiment, together with
 * experiment parameters and override strings. Callers queue apply and remove requests with
 * postParam and postRemove. These go to one background HandlerThread, so applyExperiment and
 * removeExperiment run one after another in the order they were sent. applyExperiment picks the
 * events in the flat events list that match an experiment's id and variation, stores them in
 * eventsByExperiment, and merges them into eventsByKey; removeExperiment subtracts them again.
 * Lookup methods read these maps directly on the calling thread.
 */
package app.abtest.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.u51.android.abtest.model.ABExperimentParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.json.GsonUtil;

public class ABTestCache {
    /**
     * Used only to serialize event maps when applyExperiment compares old and new results.
     */
    public static Gson gson = GsonUtil.getGson();

    /**
     * Static and assigned in the constructor, so postParam and postRemove do nothing until an
     * instance has been constructed.
     */
    public static Handler workHandler;
    public volatile static ABTestCache instance;


    /**
     * Double-checked locking; the volatile field lets other threads see only a fully constructed
     * instance.
     */
    public static ABTestCache getInstance() {
        if (instance == null) {
            synchronized (ABTestCache.class) {
                if (instance == null) {
                    instance = new ABTestCache();
                }
            }
        }
        return instance;
    }

    public ABTestCache() {
        // Each construction starts a new thread and points the static workHandler at that thread's
        // looper.
        HandlerThread mHandlerThread = new HandlerThread("ABTestThread");
        mHandlerThread.start();
        workHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message code 1 carries an apply request in its Bundle, and code 2 carries the
                // experiment key in obj; any other code is ignored.
                switch (msg.what) {
                    case 1:
                        Bundle bundle = msg.getData();
                        // A message that lacks either bundle key is dropped without effect.
                        if (bundle != null && !bundle.isEmpty() && bundle.containsKey("paramKey") && bundle.containsKey("abExperimentParam")) {
                            applyExperiment(bundle.getString("paramKey", ""), (ABExperimentParam) bundle.getSerializable("abExperimentParam"));
                        }
                        break;
                    case 2:
                        removeExperiment((String) msg.obj);
                        break;
                }
            }
        };
    }

    public void postParam(String paramKey, ABExperimentParam abExperimentParam) {
        if (workHandler != null) {
            Message message = workHandler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("paramKey", paramKey);
            bundle.putSerializable("abExperimentParam", abExperimentParam);
            message.setData(bundle);
            workHandler.sendMessage(message);
        }
    }

    public void postRemove(String paramKey) {
        if (workHandler != null) {
            Message message = workHandler.obtainMessage();
            message.what = 2;
            message.obj = paramKey;
            workHandler.sendMessage(message);
        }
    }

    /**
     * For each page/event key this experiment contributed, removes its events from eventsByKey
     * only if the current list still contains all of them. The result goes into a new list, so
     * lists already handed out by getEvents keep their contents.
     */
    public final void removeExperiment(String paramKey) {
        if (eventsByExperiment.containsKey(paramKey)) {
            Map<String, List<TrackingEvent>> experimentByExperiment = eventsByExperiment.get(paramKey);
            if (experimentByExperiment != null && !experimentByExperiment.isEmpty()) {
                for (String key : experimentByExperiment.keySet()) {
                    List<TrackingEvent> currentEvents = getEventsByKey().get(key);
                    if (currentEvents != null && !currentEvents.isEmpty()) {
                        List<TrackingEvent> targetList = experimentByExperiment.get(key);
                        if (currentEvents.containsAll(targetList)) {
                            currentEvents = new ArrayList<>(currentEvents);
                            currentEvents.removeAll(targetList);
                            getEventsByKey().put(key, currentEvents);
                        }
                        // A key whose list becomes empty after subtraction is dropped entirely, so
                        // getEvents returns null for it rather than an empty list.
                        if (currentEvents.isEmpty()) {
                            getEventsByKey().remove(key);
                        }
                    }
                }
            }

            // The experiment entry is removed even when its map was null or empty.
            eventsByExperiment.remove(paramKey);
        }
    }

    /*
     *存有AB实验信息的集合，格式为：{pageCode}_{eventCode} : List(TrackingEvent)
     */
    public Map<String, List<TrackingEvent>> eventsByKey = new ConcurrentHashMap<>();

    //格式为： paramKey : {{pageCode}_{eventCode}: List(TrackingEvent)}
    public Map<String, Map<String, List<TrackingEvent>>> eventsByExperiment = new ConcurrentHashMap<>();

    //存放实验参数的集合
    public Map<String, Map<String, ABExperimentParam>> paramsByExperiment = null;

    //AB测试覆盖记录 experiment-variation : String
    public Map<String, String> overrides = null;

    /*
     * 按实验参数筛选事件，并更新缓存
     */
    public final void applyExperiment(String experimentCode, ABExperimentParam abExperimentParam) {
        // With no source events the method returns without touching either cache, so any earlier
        // entry for this experiment stays.
        if (getAllEvents() == null || getAllEvents().isEmpty()) {
            return;
        }

        Map<String, List<TrackingEvent>> eventMap = new ConcurrentHashMap<>();
        for (TrackingEvent event : getAllEvents()) {
            // An event matches only when both parameter fields are non-empty and equal the event's
            // codes; with id "E1" and variation "B", an event E1/B is kept and E1/A is skipped.
            if (!TextUtils.isEmpty(abExperimentParam.getExperimentId()) && abExperimentParam.getExperimentId().equals(event.getExperimentCode()) &&
                    !TextUtils.isEmpty(abExperimentParam.getVariation()) && abExperimentParam.getVariation().equals(event.getVariationCode())) {
                String key = combineKey(event.getPageCode(), event.getEventCode());
                List<TrackingEvent> currentList;
                // Groups matching events by their combined page/event key.
                if (eventMap.containsKey(key)) {
                    currentList = eventMap.get(key);
                    if (currentList == null) {
                        currentList = new ArrayList<>();
                    }
                    currentList.add(event);
                } else {
                    currentList = new ArrayList<>();
                    currentList.add(event);
                    eventMap.put(combineKey(event.getPageCode(), event.getEventCode()), currentList);
                }
            }
        }

        boolean isSameList = false;
        if (eventsByExperiment.containsKey(experimentCode)) {
            Map<String, List<TrackingEvent>> currentEventMap = eventsByExperiment.get(experimentCode);

            // If both results are empty there is nothing to update; a change in size skips the
            // comparison and forces a rebuild.
            if (currentEventMap.size() == eventMap.size()) {
                if (eventMap.isEmpty()) {
                    return;
                }

                // The two maps count as equal only when their Gson JSON strings match exactly.
                String currentEventMapJson = gson.toJson(eventMap);
                String currentEventMapJson2 = gson.toJson(currentEventMap);

                if (!TextUtils.isEmpty(currentEventMapJson) && currentEventMapJson.equals(currentEventMapJson2)) {
                    isSameList = true;
                }
            }
            if (!isSameList) {
                // The old contribution is subtracted first so the merge below does not add the
                // same events twice.
                removeExperiment(experimentCode);
            }
        }

        if (!isSameList) {
            // An empty result is stored too, so a later identical empty result takes the early
            // return above.
            eventsByExperiment.put(experimentCode, eventMap);

            if (!eventMap.isEmpty()) {
                for (String s : eventMap.keySet()) {
                    // Builds a fresh list instead of appending, so lists already returned to
                    // callers are not changed.
                    List<TrackingEvent> allList = new ArrayList<>();
                    if (getEventsByKey().containsKey(s) && getEventsByKey().get(s) != null && !getEventsByKey().get(s).isEmpty()) {
                        allList.addAll(getEventsByKey().get(s));
                    }
                    allList.addAll(eventMap.get(s));
                    getEventsByKey().put(s, allList);
                }
            }
        }
    }

    @Nullable
    public boolean hasOverride(String experiment, String variation) {

        // Overrides are keyed by joinKey, for example ("exp", "B") gives "exp-B".
        return getOverrides().containsKey(joinKey(experiment, variation));
    }

    @Nullable
    public ABExperimentParam getExperimentParam(String experiment, String variation) {

        try {
            // If paramsByExperiment or the experiment's inner map is null, the resulting exception
            // is caught and null is returned.
            Map<String, ABExperimentParam> map = getParamsByExperiment().get(experiment);

            return map.get(variation);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getOverride(String experiment, String variation) {
        return getOverrides().get(joinKey(experiment, variation));
    }

    public final String combineKey(String pageCode, String eventCode) {
        // ("home", "click") gives "home_click", ("", "click") gives "click", ("home", null) gives
        // "home", and two empty codes give "".
        return TextUtils.isEmpty(pageCode) ? TextUtils.isEmpty(eventCode) ? "" : eventCode : TextUtils.isEmpty(eventCode) ? pageCode : String.format("%s_%s", pageCode, eventCode);
    }

    public final String joinKey(String experiment, String variation) {
        return experiment + "-" + variation;
    }

    public Map<String, String> getOverrides() {
        if (overrides == null) {
            // Created lazily on first access.
            overrides = new HashMap<>();
        }
        return overrides;
    }

    /**
     * 获取experiment中的默认参数
     */
    @Nullable
    public ABExperimentParam getDefaultParam(String key) {

        try {
            // Default parameters are looked up under the experiment code "default".
            Map<String, ABExperimentParam> map = getParamsByExperiment().get("default");

            return map.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated
    public TrackingEvent getFirstEvent(String pageCode, String eventCode) {
        try {
            return getFirstEventMap().get(combineKey(pageCode, eventCode));
        } catch (Exception e) {
            return null;
        }
    }

    public List<TrackingEvent> getEvents(String pageCode, String eventCode) {
        try {
            return getEventsByKey().get(combineKey(pageCode, eventCode));
        } catch (Exception e) {
            return null;
        }
    }

    public Map<String, List<TrackingEvent>> getEventsByKey() {
        return eventsByKey;
    }

    public List<TrackingEvent> getAllEvents() {
        // Returns the live source list that applyExperiment filters.
        return events;
    }

    @Deprecated
    public Map<String, TrackingEvent> getFirstEventMap() {
        // Builds a new map on every call, holding the first event of each non-empty list.
        Map<String, TrackingEvent> map = new HashMap<>();
        if (eventsByKey != null && !eventsByKey.isEmpty()) {
            for (String key : eventsByKey.keySet()) {
                List<TrackingEvent> list = eventsByKey.get(key);
                if (list != null && list.size() > 0) {
                    map.put(key, list.get(0));
                }
            }
        }
        return map;
    }


    public Map<String, Map<String, ABExperimentParam>> getParamsByExperiment() {
        return paramsByExperiment;
    }

    public void setOverride(String experiment, String variation, String key) {
        // Stores the key string under the "experiment-variation" key that getOverride and
        // hasOverride read.
        getOverrides().put(joinKey(experiment, variation), key);
    }

    //存有AB实验信息的集合
    public List<TrackingEvent> events = new ArrayList<>();
}
