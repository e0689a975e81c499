/*
 * Holds an original URL and its processed form and packs both into one logger event. buildEvent
 * writes the two URLs into a JSON object and uses its string as the record id. The event's first
 * argument is originUrl, and its name is the fixed initUrlProcess.
 */
package app.hybrid2;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import org.json.JSONObject;

/**
 * @Description: 初始化URL
 */
@Deprecated
public class InitUrlEvent {

    public final String eventName = "initUrlProcess";
    public String originUrl = "";//传入的originurl
    public String processUrl = "";//处理后的最终url


    public String getOriginUrl() {
        return originUrl;
    }

    public String getProcessUrl() {
        return processUrl;
    }


    public LoggerParams.ContentEntity.EventsEntity buildEvent() {
        LoggerParams.ContentEntity.EventsEntity events = null;
        // Any exception while building the JSON or the event is swallowed, so the method returns
        // null and callers must check for it. Unset URLs default to empty strings, not null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("originUrl", getOriginUrl());
            jsonObject.put("processUrl", getProcessUrl());
            String recordId = jsonObject.toString();
            events = new LoggerParams.ContentEntity.EventsEntity(originUrl, eventName, recordId);
        } catch (Exception e) {
        }
        return events;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setProcessUrl(String processUrl) {
        this.processUrl = processUrl;
    }

}
