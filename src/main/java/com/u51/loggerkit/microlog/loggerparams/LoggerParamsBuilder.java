/*
 * Assembles a LoggerParams record in one build call. Fluent setters either keep plain fields on
 * the builder (service, tSource, tVersion, fromType) or pass data straight to a lazily created
 * LogEntryBuilder store, which later produces the ContentEntity. build picks tS, either the
 * explicit tSource or a type derived from the events by assignTypeByEvent. It then writes that tS,
 * the service, the source type and a fresh uuid into the store and attaches the built content.
 * Records typed universal are also handed to LoggerManager.
 */
package com.u51.loggerkit.microlog.loggerparams;

import android.text.TextUtils;

import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;
import com.u51.loggerkit.microlog.type.LoggerEventType;
import com.u51.loggerkit.microlog.type.LoggerFromType;

import app.appinfo.LoggerInitializer;
import app.appinfo.LoggerManager;
import app.logger.LogEntryBuilder;

import app.logger2.LogSequence;

import java.util.UUID;

/**
 * Create a Logger Params.
 */
public class LoggerParamsBuilder {

    /**
     * getStore creates this on first use, so every setter and build share one store, and
     * setEvents, setRetention and setGap must be called on the same builder before build.
     */
    public LogEntryBuilder store = null;

    public String service = "";
    public String tSource = "";
    public String tVersion = "";

    //日志消息对应的事件来源类型
    public LoggerFromType fromType = LoggerFromType.TYPE_LOGGER_FROM_USER;

    public LoggerParamsBuilder() {

    }

    public static LoggerParamsBuilder create() {
        return new LoggerParamsBuilder();
    }

    public LoggerParams build() {

        // events is dereferenced below by countViewOrClick, and by assignTypeByEvent when no
        // tSource is set, so the store must already hold events.
        LoggerParams.ContentEntity.EventsEntity events = getStore().getEvents();

        // The same uuid becomes both params.uuid and the store's page name.
        String uuid = UUID.randomUUID().toString();

        LoggerParams params = new LoggerParams();

        params.settV(tVersion);
        params.setService(resolveService());
        //自动分配或者人为设置
        if (TextUtils.isEmpty(tSource)) {
            assignTypeByEvent(params, events);
        } else {//设置指定类型
            params.setTS(tSource);
        }

        // These store updates use the tS and service chosen just above and run before
        // buildContent.
        getStore().setEventName(params.getTS());
        getStore().setRegisterPageCode(params.getService());
        getStore().setFromType(fromType);

        params.setSeqId(LogSequence.getSequenceId());
        int control_event_step = LogSequence.countViewOrClick(params.getTV(), events.getCurrentEvent());
        params.setSeqStep(String.valueOf(control_event_step));//操作步骤

        params.setUuid(uuid);
        params.setToken(null);
        getStore().setPageName(uuid);
        LoggerParams.ContentEntity content = getStore().buildContent();
        params.setContent(content);

        // assignTypeByEvent never yields universal, so this branch runs only after
        // setTSource("universal"). Such a record becomes LoggerManager's default params, and also
        // its realtime params when the built content's current event equals LoggerEventType.VIEW's
        // type.
        if ("universal".equals(params.getTS())) {
            LoggerManager.setDefaultParams(params);
            if (LoggerEventType.VIEW.getType().equals(params.getContent().getEvents().getCurrentEvent())) {
                LoggerManager.setRealtimeParams(params);
            }
        }
        return params;
    }

    public LoggerParamsBuilder setFromType(LoggerFromType type) {
        // A null type is ignored, keeping the previous one, which is TYPE_LOGGER_FROM_USER by
        // default.
        if (type != null) {
            this.fromType = type;
        }
        return this;
    }

    public final LogEntryBuilder getStore() {
        if (store == null) {
            store = LogEntryBuilder.create();
        }
        return store;
    }

    /**
     * @return 已设置的服务名，否则返回默认服务名
     */
    public final String resolveService() {
        // Example: a service of "" or null gives LoggerInitializer.logServerUrl, while "order" is
        // returned as is.
        if (!TextUtils.isEmpty(service)) {
            return service;
        } else return LoggerInitializer.logServerUrl;
    }

    public LoggerParamsBuilder setGap(U51GapType gap) {
        // gap must not be null, because getGap is called on it.
        getStore().setGap(gap.getGap());
        return this;
    }

    public LoggerParamsBuilder setEvents(
            LoggerParams.ContentEntity.EventsEntity events) {
        getStore().setEvents(events);
        return this;
    }

    public LoggerParamsBuilder setRetention(
            LoggerParams.ContentEntity.RetentionEntity retention) {
        getStore().setRetention(retention);
        return this;
    }

    public LoggerParamsBuilder setService(String target) {
        this.service = target;
        return this;
    }


    public LoggerParamsBuilder setTSource(String source) {
        this.tSource = source;
        return this;
    }

    public LoggerParamsBuilder setTVersion(String v) {
        this.tVersion = v;
        return this;
    }

    /**
     * 根据事件自动分配日志类型
     * app_lifecycle --> 生命周期（sys）
     *
     * @param params
     * @param event
     */
    public final void assignTypeByEvent(LoggerParams params,
                                   LoggerParams.ContentEntity.EventsEntity event) {
        String page = event.getCurrentPage();
        // Rules are tried in order and the first match wins. eventType "click" with tV "2" gives
        // standard, and a null tV also counts as not "1", but tV "1" falls through. Page "push"
        // gives push, and page "P0000A1" or "app_lifecycle" gives sys. With no elementId,
        // currentEvent "pay_tap" gives usr, while "home_view" or a set elementId gives page.
        if (
                ("view".equals(event.getEventType()) || "click".equals(event.getEventType()))
                        && !"1".equals(params.getTV())
                ) {
            params.setTS("standard");
        } else if (!TextUtils.isEmpty(page) && "push".equals(page)) {//通知
            params.setTS("push");
        } else if (!TextUtils.isEmpty(page) && (page.startsWith("P0000") || "app_lifecycle".equals(page))) {//sys(app_*)
            params.setTS("sys");
        } else if (TextUtils.isEmpty(event.getElementId())
                && !TextUtils.isEmpty(event.getCurrentEvent())
                && !event.getCurrentEvent().endsWith("_view")) {//usr
            params.setTS("usr");
        } else {//page
            params.setTS("page");
        }
    }
}
