package com.u51.loggerkit.microlog.type;

/**
 * Where a log record comes from: a user action, a developer log, or an event-less (page) log.
 */
public enum LoggerFromType {
    TYPE_LOGGER_FROM_USER,
    TYPE_LOGGER_FROM_DEV,
    TYPE_LOGGER_FROM_EMPTY_EVENT
}
