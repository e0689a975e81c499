/*
 * Serializable Gson model of one experiment parameter, where JSON keys such as moduleCode,
 * experimentCode and variationCode map onto fields named module, experimentId and variation. An
 * object built with the no-argument constructor starts with every string field empty and groupBy
 * null. The plain getters and setters read and write those fields without checks.
 */
package com.u51.android.abtest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 实验参数
 */

public class ABExperimentParam implements Serializable {
    /**
     * 模块名
     */
    @SerializedName("moduleCode")
    private String module = "";
    /**
     * 实验ID
     */
    @SerializedName("experimentCode")
    private String experimentId = "";
    /**
     * 实验组
     */
    @SerializedName("variationCode")
    private String variation = "";
    /**
     * 实验参数key
     */
    @SerializedName("paramKey")
    private String paramKey = "";
    /**
     * 实验参数value
     */
    @SerializedName("paramValue")
    private String paramValue = "";

    /**
     * Read from the paramValueExtension key; stays an empty string unless the JSON or the setter
     * supplies a value.
     */
    @SerializedName("paramValueExtension")
    private String paramValueExtension = "";

    /**
     * 分组标识
     */
    @SerializedName("groupBy")
    private String[] groupBy;

    public String getModule() {
        return module;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getVariation() {
        return variation;
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getParamValueExtension() {
        return paramValueExtension;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null when groupBy was never set.
     */
    public String[] getGroupBy() {
        return groupBy;
    }

    /**
     * Each setter stores the value as given, including null, and replaces the empty default.
     */
    public void setModule(String module) {
        this.module = module;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setVariation(String variation) {
        this.variation = variation;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setParamValueExtension(String paramValueExtension) {
        this.paramValueExtension = paramValueExtension;
    }

    public void setGroupBy(String[] groupBy) {
        this.groupBy = groupBy;
    }
}
