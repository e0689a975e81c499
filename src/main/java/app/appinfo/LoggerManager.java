/*
 * Carries analytics log records from callers to one background handler thread, and holds them in
 * memory until `LoggerConfig.initialized` is set. `logEvent` builds `LoggerParams` and calls
 * `enqueue`, which either buffers a `PendingLog` or posts message code 1 with the params in a
 * Bundle. On the worker, `handleLog` decides between real-time and queued upload, fills common
 * fields, drops blacklisted native view and click records, and hands the rest to `RealtimeLogger`
 * or `LogQueue`. `flushPending` replays the buffer through `enqueue`, and `requestFlush` posts
 * code 2 to flush `LogQueue` on the same thread.
 */
package app.appinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.text.TextUtils;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.loggerparams.LoggerParamsBuilder;
import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import logconfig.LoggerConfig;
import app.logger.LogEntryBuilder;
import logmodel.PendingLog;
import logqueue.LogQueue;
import logrealtime.RealtimeLogger;
import track.filter.TrackBlacklist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoggerManager {
    public static volatile LoggerManager instance;
    public Handler workerHandler;
    /**
     * Null until a record arrives before initialization. It is read and written only inside
     * methods synchronized on this instance.
     */
    public List<PendingLog> pendingLogs;

    /**
     * Each instance starts its own worker thread. Messages run there one at a time in posting
     * order: code 1 handles one log record, and code 2 flushes `LogQueue`.
     */
    public LoggerManager() {
        HandlerThread logHandlerThread = new HandlerThread("LoggerHandlerThread");
        logHandlerThread.start();
        workerHandler = new Handler(logHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // A record that fails is dropped, so that the worker thread lives on.
                        try { handleLog(msg); } catch (RuntimeException e) { Log.w("LoggerManager", e); }
                        break;
                    case 2:
                        flushStorage();
                        break;
                }
            }
        };
    }

    /**
     * Double-checked lazy init; instance is volatile, so another thread observes it only after
     * construction finishes.
     */
    public static LoggerManager getInstance() {
        if (instance == null) {
            synchronized (LoggerManager.class) {
                if (instance == null) {
                    instance = new LoggerManager();
                }
            }
        }
        return instance;
    }

    public static synchronized LoggerParams getRealtimeParams() {
        return realtimeParams;
    }

    public static synchronized LoggerParams getDefaultParams() {
        return defaultParams;
    }

    /**
     * Set and read through the synchronized static accessors above, which lock on the class.
     */
    public static LoggerParams realtimeParams;
    public static LoggerParams defaultParams;

    public static void startLogQueue() {
        LogQueue.getInstance().start();
    }

    public static void stopLogQueue() {
        LogQueue.getInstance().stop();
    }

    public static void setDebug(boolean debug) {
        LogUtil2.debugEnabled = debug;
    }

    /**
     * 设置实时上传信息
     *
     * @param loggerParams 实时上传信息
     */
    public static synchronized void setRealtimeParams(LoggerParams loggerParams) {
        realtimeParams = loggerParams;
    }

    /**
     * 设置默认上传信息(非实时方式上传)
     */
    public static synchronized void setDefaultParams(LoggerParams loggerParams) {
        defaultParams = loggerParams;
    }

    /**
     * 完成初始化前缓存的日志
     */
    public synchronized void flushPending() {
        // Entries with null params or null content are skipped. Each one is rebuilt from its
        // service, events and retention and sent with its original real-time flag.
        // `LogEntryBuilder` is reset before the replay. The list is then set to null, so a later
        // buffered record starts a new one.
        if (pendingLogs != null && !pendingLogs.isEmpty()) {
            LogEntryBuilder.reset();
            for (PendingLog pendingLog :
                    pendingLogs) {
                if (pendingLog.params != null &&
                        pendingLog.params.getContent() != null) {
                    // Events, retention and the service id of the buffered entry are copied.
                    LoggerParams params = LoggerParamsBuilder.create()
                            .setService(pendingLog.params.getService())
                            .setEvents(pendingLog.params.getContent().getEvents())
                            .setRetention(pendingLog.params.getContent().getRetention())
                            .build();
                    // Re-enters the synchronized `enqueue` on the same instance, which the
                    // reentrant monitor allows.
                    enqueue(pendingLog.timelyPost, params);
                }
            }
            pendingLogs.clear();
            pendingLogs = null;
        }
    }

    public final void handleLog(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        // The Bundle keys match those written in `enqueue`.
        boolean timelyPost = data.getBoolean("isTimelyPost");
        LoggerParams logParams = (LoggerParams) data.getSerializable("loggerParams");
        if (logParams == null) {
            return;
        }

        // A non-real-time record is upgraded when a configured entry matches. Take entries
        // ["home:click", "detail:*"] and a record on page "detail" with event "view". "home:click"
        // splits to a non-"*" event, so the loop continues. "detail:*" matches the page, so
        // `timelyPost` becomes true. An entry that does not split into exactly two parts ends the
        // scan, and later entries are not checked.
        if (!timelyPost && LoggerConfig.getTimelyPostEvents() != null) {
            // entries are "page:event"; "page:*" matches every event of that page
            String pageKey = logParams.getContent().getEvents().getCurrentPage() + ":"
                    + logParams.getContent().getEvents().getCurrentEvent();
            for (String pageEventStr :
                    LoggerConfig.getTimelyPostEvents()) {
                if (pageEventStr.equals(pageKey)) {
                    timelyPost = true;
                    break;
                }
                String[] pageEventArr = pageEventStr.split(":");
                if (pageEventArr.length != 2) {
                    break;
                }
                String targetPage = pageEventArr[0];
                String targetEvent = pageEventArr[1];
                if (targetPage == null || targetEvent == null) {
                    break;
                }

                if ((!targetEvent.equals("*")) ||
                        (!targetPage.equals(logParams.getContent().getEvents().getCurrentPage()))) {
                    continue;
                }
                timelyPost = true;
                break;
            }
        }

        // Common fields are filled after routing is decided and before the blacklist check, which
        // reads the app's gap.
        LogEntryBuilder.fillParams(logParams);

        // Only native-gap records with a non-empty element id are filtered. A view is checked
        // against the page blacklist and a click against the event blacklist, both keyed by
        // element id. A match drops the record silently.
        if (U51GapType.Native.getGap().equals(logParams.getContent().getApp().getGap())
                && !TextUtils.isEmpty(logParams.getContent().getEvents().getElementId())) {
            if ((LoggerEventType.VIEW.getType()).equals(logParams.getContent().getEvents().getCurrentEvent()) &&
                    TrackBlacklist.getInstance().isPageBlacklisted(logParams.getContent().getEvents().getElementId())) {
                return;
            }
            if ((LoggerEventType.CLICK.getType()).equals(logParams.getContent().getEvents().getCurrentEvent()) &&
                    TrackBlacklist.getInstance().isEventBlacklisted(logParams.getContent().getEvents().getElementId())) {
                return;
            }
        }
        if (timelyPost) {
            RealtimeLogger.getInstance().log(logParams);
        } else {
            LogQueue.getInstance().add(logParams);
        }
    }

    public final void flushStorage() {
        LogQueue.getInstance().flush();
    }

    /**
     * Always enqueued as non-real-time. `handleLog` may still upgrade it through the configured
     * real-time events.
     */
    public synchronized void logEvent(String serviceId, String currentPage, String currentEvent,
                                      String elementId, String elementName,
                                      String value, Map<String, Object> retentionParams,
                                      Map<String, Object> retentionExtra) {
        LoggerParams params = LoggerParamsBuilder.create()
                .setService(serviceId)
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(currentPage, currentEvent, elementId,
                        elementName, value))
                .setRetention(new LoggerParams.ContentEntity.RetentionEntity(retentionParams, retentionExtra))
                .build();
        enqueue(false, params);
    }

    public synchronized void logEventWithoutId(String currentPage, String currentEvent,
                                               String elementId, String elementName,
                                               String value, Map<String, Object> retentionParams,
                                               Map<String, Object> retentionExtra) {
        // Uses an empty service id.
        logEvent("", currentPage, currentEvent, elementId, elementName, value, retentionParams, retentionExtra);
    }

    public synchronized void enqueue(boolean timelyPost, LoggerParams loggerParams) {
        // Before initialization, records wait in memory and the worker thread is not involved.
        if (!LoggerConfig.initialized) {
            if (pendingLogs == null) {
                pendingLogs = new ArrayList<>();
            }
            pendingLogs.add(new PendingLog(timelyPost, loggerParams));
            return;
        }

        if (workerHandler != null) {
            Message message = workerHandler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTimelyPost", timelyPost);
            bundle.putSerializable("loggerParams", loggerParams);
            message.setData(bundle);
            workerHandler.sendMessage(message);
        }
    }

    /**
     * The flush is posted behind any log messages already posted, so records enqueued earlier
     * reach `LogQueue` before it is flushed.
     */
    public void requestFlush() {
        if (workerHandler != null) {
            Message message = workerHandler.obtainMessage();
            message.what = 2;
            workerHandler.sendMessage(message);
        }
    }
}
