/*
 * Accumulates page error events for the logger. Each add method wraps a code and detail text into
 * an ErrorBody, serializes it to JSON with GsonUtil and appends an EventsEntity carrying the
 * formatted URL, an error type string and that JSON to the events list. getEvents hands out the
 * list itself, so callers see later additions.
 */
package app.hybrid2;

import com.google.gson.annotations.SerializedName;
import app.util.UrlUtils;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.util.ArrayList;
import java.util.List;

import app.json.GsonUtil;

/**
 * 网页错误事件
 */
@Deprecated
public class PageErrorLogger {

    public final String pageLoadErrorType = "pageLoadError";

    public final String jsRunErrorType = "jsRunError";

    public static class ErrorBody {
        /**
         * The defaults -99999 and the empty string stand only until the setters run. Both add
         * methods always call both setters, so serialized bodies carry the caller's values.
         */
        @SerializedName("code")
        private int code = -99999;

        @SerializedName("message")
        private String message = "";

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public List<LoggerParams.ContentEntity.EventsEntity> events = new ArrayList<>();


    public void addJsRunError(String action, int code, String detail) {
        ErrorBody bean = new ErrorBody();
        bean.setCode(code);
        bean.setMessage(detail);
        String extra = GsonUtil.toJson2(bean);
        LoggerParams.ContentEntity.EventsEntity entity = new LoggerParams.ContentEntity.EventsEntity(UrlUtils.formatUrl(action), jsRunErrorType, extra);
        events.add(entity);
    }

    public void addPageLoadError(String action, int code, String detail) {
        ErrorBody bean = new ErrorBody();
        bean.setCode(code);
        bean.setMessage(detail);
        String extra = GsonUtil.toJson2(bean);
        LoggerParams.ContentEntity.EventsEntity entity = new LoggerParams.ContentEntity.EventsEntity(UrlUtils.formatUrl(action), pageLoadErrorType, extra);
        events.add(entity);
    }


    public List<LoggerParams.ContentEntity.EventsEntity> getEvents() {
        return events;
    }

}
