/*
 * Push platforms; toString gives each platform's lowercase tag, e.g. GETUI_FACTORY prints
 * "getui_factory".
 */
package com.u51.android.push.model;

/**
 * 推送平台
 */
public enum PushPlatform {

    GETUI("getui"),
    GETUI_FACTORY("getui_factory"),
    UMENG("umeng"),
    XINGE("xinge");

    private String desc;

    PushPlatform(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }

}
