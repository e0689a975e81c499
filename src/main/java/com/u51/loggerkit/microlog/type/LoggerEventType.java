package com.u51.loggerkit.microlog.type;

/**
 * Event type of a log record; getType() is the value written to the record.
 */
public enum LoggerEventType {
    VIEW("view"),
    CLICK("click"),
    LEAVE("leave"),
    CONVIEW("conview"),
    APP_LIFECYCLE("app_lifecycle");

    private final String type;

    LoggerEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
