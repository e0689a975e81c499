/*
 * Builds LoggerParams for app-level events and passes them to the same-package
 * LoggerManager.dispatch on the DEFAULT platform. Lifecycle logging funnels into logEvent, which
 * dispatches each event twice. logEventWithoutTime and logEventWithTime fill in defaults (load
 * time 0, then a null URL) and end in logEventDetailed, which makes a single dispatch.
 */
package app.appctx;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;
import com.u51.loggerkit.microlog.loggerparams.LoggerParamsBuilder;
import com.u51.loggerkit.microlog.platform.LoggerPlat;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import java.util.HashMap;

public class AppEventLogger {
    public static AppEventLogger instance;

    public static AppEventLogger getInstance() {
        if (null == instance) {
            // The double-checked creation locks on LoggerManager.class rather than on this class,
            // so it shares a monitor with LoggerManager.getInstance.
            synchronized (LoggerManager.class) {
                if (null == instance) {
                    instance = new AppEventLogger();
                }
            }
        }
        return instance;

    }

    /**
     * State 1 maps to event "menu", 2 to "back", and any other value, including 0 or a negative,
     * to "other". All three use page "app_lifecycle" with no value, remark, message or retention
     * maps.
     */
    public synchronized void logAppLifecycle(int state) {
        switch (state) {
            case 1:
                getInstance().logEvent("app_lifecycle",
                        "menu", null, null,null, null, null);
                break;
            case 2:
                getInstance().logEvent("app_lifecycle",
                        "back", null, null,null, null, null);
                break;
            default:
                getInstance().logEvent("app_lifecycle",
                        "other", null, null,null, null, null);
                break;
        }
    }

    /**
     * 带rqd rsd的打点方法
     */
    public synchronized void logEvent(String page, String event,
                                      String value, String remark, String msg,
                                      HashMap<String, Object> rqdMap,
                                      HashMap<String, Object> rsdMap) {
        // The first dispatch carries protocol version "1" and no event type; rqdMap and rsdMap may
        // be null and go into RetentionEntity as given.
        LoggerParams params = LoggerParamsBuilder.create().setTVersion("1")
                .setEvents(new LoggerParams.ContentEntity.EventsEntity(page,
                        event, value, remark,msg))
                .setRetention(new LoggerParams.ContentEntity.RetentionEntity(
                        rqdMap, rsdMap)).build();
        LoggerManager.getInstance().dispatch(LoggerPlat.DEFAULT, params);

        //添加上报统计app生命周期的日志
        LoggerParams.ContentEntity.EventsEntity eventsEntity = new LoggerParams.ContentEntity.EventsEntity(page,
                event, value, remark, msg);
        // The second dispatch uses a fresh entity with the same five fields plus the APP_LIFECYCLE
        // type and no protocol version. As a result, every logEvent call emits two records, not
        // only lifecycle ones.
        eventsEntity.setEventType(LoggerEventType.APP_LIFECYCLE.getType());

        LoggerParams logerParams= LoggerParamsBuilder.create().setEvents(eventsEntity).setRetention(new LoggerParams.ContentEntity.RetentionEntity(
                rqdMap, rsdMap)).build();
        LoggerManager.getInstance().dispatch(LoggerPlat.DEFAULT, logerParams);
    }

    public synchronized void logEventWithoutTime(String page, String event,
                                                 String value, String id,
                                                 String text, String type
    ){
        // A load time of 0 tells logEventDetailed to leave the end time unset.
        logEventWithTime(page, event, value, id, text, type,0);
    }

    public synchronized void logEventWithTime(String page, String event,
                                                 String value, String id,
                                                 String text, String type,
                                                 long loadTime
    ){
        logEventDetailed(page, event, value, id, text, type,
                loadTime, null);
    }


    public synchronized void logEventDetailed(String page, String event,
                                           String value, String id,
                                           String text, String type,
                                           long loadTime,String url
                                           ){
        // The two-argument constructor takes the element id first and the event second; page,
        // value, text and URL are set afterwards.
        LoggerParams.ContentEntity.EventsEntity eventsEntity = new LoggerParams.ContentEntity.EventsEntity(id, event);
        eventsEntity.setElementText(text);
        eventsEntity.setCurrentPage(page);
        eventsEntity.setEventValue(value);
        eventsEntity.setCurrentPageUrl(url);
        // Only a non-zero load time becomes the end time, written as text: 1500 gives "1500",
        // while 0 leaves it unset.
        if (loadTime!=0){
            eventsEntity.setEndTime(String.valueOf(loadTime));
        }
        // The type argument becomes the params' source, alongside protocol version "1".
        LoggerParams params = LoggerParamsBuilder.create()
                .setEvents(eventsEntity)
                .setTSource(type)
                .setTVersion("1")
                .build();
        LoggerManager.getInstance().dispatch(LoggerPlat.DEFAULT, params);
    }
}
