package com.u51.loggerkit.microlog.platform.mobclicklog.plat;

/**
 * How a record is sent to Umeng: DEFAULT sends the page or else the event, PAGE_AND_EVENT both.
 */
public enum UMengPlat {
    DEFAULT,
    PAGE_AND_EVENT
}
