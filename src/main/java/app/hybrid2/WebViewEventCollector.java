/*
 * Turns the invoke records held by the SessionHolder singleton into logger events, one per map
 * entry, each tagged with the URL stored through setUrl.
 */
package app.hybrid2;

import app.util.UrlUtils;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.json.GsonUtil;
import jsbridge.core.InvokeRecord;

/**
 * webview事件收集器
 */
@Deprecated
public class WebViewEventCollector {

    public String url;

    public WebViewEventCollector() {
    }

    public String getUrl() {
        return url;
    }


    public List<LoggerParams.ContentEntity.EventsEntity> collectEvents() {
        SessionHolder sessionManager = SessionHolder.getInstance();
        List<LoggerParams.ContentEntity.EventsEntity> events = new ArrayList<>();
        for (Map.Entry<String, InvokeRecord> entry : sessionManager.getSessions().entrySet()) {
            InvokeRecord record = entry.getValue();
            String extra = GsonUtil.toJson2(record);
            // The arguments are the stored URL, the method, the code converted to a string (404
            // becomes "404"), an empty string and the whole record as JSON.
            LoggerParams.ContentEntity.EventsEntity entity = new LoggerParams.ContentEntity.EventsEntity(getUrl(),
                    record.getMethod(), record.getCode() + "", "", extra);
            events.add(entity);
        }
        return events;
    }

    public void setUrl(String url) {
        // The URL is stored already formatted, so getUrl returns the UrlUtils form.
        this.url = UrlUtils.formatUrl(url);
    }
}
