package com.u51.android.abtest;

/**
 * Which A/B configuration Abtest.start loads: the service and module codes asked of the config
 * gateway, and the key (header abkey) that puts this user or device in a variation.
 */
public class ABTestStrategy {
    public final String serviceCode;
    public final String moduleCode;
    public final String abKey;

    public ABTestStrategy(String serviceCode, String moduleCode, String abKey) {
        this.serviceCode = serviceCode;
        this.moduleCode = moduleCode;
        this.abKey = abKey;
    }
}
