package com.u51.loggerkit.microlog.platform;

/**
 * Where a log record goes: the zip queue (U51_ZIP), the realtime message upload (U51_MSG), Umeng,
 * or a mix (see app.appctx.LoggerManager.dispatch).
 */
public enum LoggerPlat {
    DEFAULT,
    U51_ZIP,
    U51_MSG,
    U51_ZIP_AND_MSG,
    UMENG,
    U51_ZIP_WITH_UMENG_PAGE_AND_EVENT,
    U51_ZIP_AND_MSG_WITH_UMENG
}
