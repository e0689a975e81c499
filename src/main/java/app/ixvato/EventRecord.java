/*
 * Deprecated data holder for one analytics session: session id, start and end times, events,
 * remark, and app and OS versions, read through its getters by AnalysisReporter.report.
 */
package app.ixvato;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class EventRecord {

    public String getSessionId() {

        return sessionId;
    }

    public List<LoggerParams.ContentEntity.EventsEntity> getEvents() {

        // Creates the list on demand, so callers never get null and can add events directly; a
        // list passed to setEvents is returned as it is.
        if (events == null) {
            events = new ArrayList<>();
        }
        return events;
    }

    public String getAppVersion() {

        return appVersion;
    }

    public String getRemark() {

        return remark;
    }

    public String getOsVersion() {

        return osVersion;
    }

    public void setSessionId(String sessionId) {

        this.sessionId = sessionId;
    }

    public void setEndTime(long endTime) {

        this.endTime = endTime;
    }

    public void setEvents(List<LoggerParams.ContentEntity.EventsEntity> events) {

        this.events = events;
    }

    /**
     * startTime and endTime can be set but have no getter, so AnalysisReporter.report does not
     * pass them on.
     */
    public void setStartTime(long startTime) {

        this.startTime = startTime;
    }

    public final String contextType = "context";

    /**
     * session id
     */
    public String sessionId;

    /**
     * 事件开始时间
     */
    public long startTime;

    /**
     * 事件结束时间
     */
    public long endTime;

    /**
     * 事件 list
     */
    public List<LoggerParams.ContentEntity.EventsEntity> events;

    /**
     * 备注
     */
    public String remark;

    /**
     * app 版本
     */
    public String appVersion;

    /**
     * 系统版本
     */
    public String osVersion;

    public Map<String, Object> extras = null;
}
