/*
 * Gson model of one tracking event tied to an experiment variation. @SerializedName fixes each
 * JSON key, and fields missing from the JSON keep their defaults of empty strings and zero.
 */
package app.abtest.cache;

import com.google.gson.annotations.SerializedName;

public class TrackingEvent {

    @SerializedName("eventCode")
    private String eventCode = "";

    @SerializedName("eventOrder")
    private long eventOrder = 0;

    @SerializedName("evtId")
    private long evtId = 0;

    @SerializedName("evtName")
    private String evtName = "";

    /**
     * experimentCode and variationCode are what ABTestCache matches against an experiment
     * parameter; pageCode and eventCode form its grouping key.
     */
    @SerializedName("experimentCode")
    private String experimentCode = "";

    @SerializedName("pageCode")
    private String pageCode = "";

    @SerializedName("service")
    private String service = "";

    @SerializedName("variationCode")
    private String variationCode = "";

    public String getEventCode() {
        return eventCode;
    }

    public String getExperimentCode() {
        return experimentCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getVariationCode() {
        return variationCode;
    }



}
