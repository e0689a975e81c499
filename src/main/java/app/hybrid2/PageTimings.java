/*
 * Collects page timestamps and durations, each set separately through a setter. buildEvents then
 * turns them into six logger events in a fixed order, each named by its matching key constant and
 * tagged with userTag. A value that was never set stays 0 and is still sent.
 */
package app.hybrid2;

import com.u51.android.jsbridgeweb.util.GetHybridAPIInfoPlugin;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:页面时间处理
 */
@Deprecated
public class PageTimings {

    public final String beginTimeKey = "beginTime";
    public final String beginLoadTimeKey = "beginLoadTime";
    public final String pageRequestFinishTimeKey = "pageRequestFinishTime";
    public final String pageExitTimeKey = "pageExitTime";
    public final String pageStayTimeKey = "pageStayTime";
    public final String pageRequestTimeKey = "pageRequestTime";

    /**
     * No units are enforced here; whatever the caller passes to the setters is sent as-is.
     */
    public long beginLoadTime;//页面开始加载时间
    public long pageRequestFinishTime;//页面时间请求完成时间
    public long pageExitTime;//离开页面时间
    public long pageStayTime;//停留页面时长
    public long pageRequestTime;//初始化请求页面数据时长
    public long beginTime;//指令初始化时间
    public String userTag;//用户标识

    public PageTimings() {

    }


    /**
     * A new list is built on every call, in the order begin, beginLoad, requestFinish, exit, stay,
     * request. Each long is turned into its decimal string, so beginTime 1500 becomes "1500". The
     * two trailing constructor arguments are always empty strings, and userTag is null if
     * setUserTag was never called.
     */
    public List<LoggerParams.ContentEntity.EventsEntity> buildEvents() {
        List<LoggerParams.ContentEntity.EventsEntity> eventsArray = new ArrayList<>();
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, beginTimeKey, beginTime + "", "", ""));
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, beginLoadTimeKey, beginLoadTime + "", "", ""));
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, pageRequestFinishTimeKey, pageRequestFinishTime + "", "", ""));
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, pageExitTimeKey, pageExitTime + "", "", ""));
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, pageStayTimeKey, pageStayTime + "", "", ""));
        eventsArray.add(new LoggerParams.ContentEntity.EventsEntity(userTag, pageRequestTimeKey, pageRequestTime + "", "", ""));
        return eventsArray;
    }


    public void setBeginLoadTime(long beginLoadTime) {
        this.beginLoadTime = beginLoadTime;
    }


    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setPageExitTime(long pageExitTime) {
        this.pageExitTime = pageExitTime;
    }


    public void setPageRequestFinishTime(long pageRequestFinishTime) {
        this.pageRequestFinishTime = pageRequestFinishTime;
    }


    public void setPageRequestTime(long pageRequestTime) {
        this.pageRequestTime = pageRequestTime;
    }


    public void setPageStayTime(long pageStayTime) {
        this.pageStayTime = pageStayTime;
    }


    /**
     * The tag is stored only after GetHybridAPIInfoPlugin.normalize, so buildEvents always sends
     * the normalized form, never the raw argument.
     */
    public void setUserTag(String userTag) {
        this.userTag = GetHybridAPIInfoPlugin.normalize(userTag);
    }
}
