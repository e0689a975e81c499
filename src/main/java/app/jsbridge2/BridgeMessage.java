/*
 * Message posted on the EventBus between pages and native code. It holds an event name, a payload
 * already in string form, and the OriginInfo of its sender. toMap and toJson3 give two views of
 * the same fields.
 */
package app.jsbridge2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BridgeMessage {

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "data")
    private String data;
    @SerializedName(value = "originInfo")
    private OriginInfo originInfo;

    public BridgeMessage(String name, String data, OriginInfo originInfo) {
        this.name = name;
        this.data = data;
        this.originInfo = originInfo;
    }

    /**
     * Null data and null originInfo become "" so readers of the map get a non-null value for both
     * keys, while name is stored as is and may be null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> res = new HashMap<>();
        res.put("data", data == null ? "" : data);
        res.put("originInfo", originInfo != null ? originInfo : "");
        res.put("name", name);
        return res;
    }

    public String getName() {
        return name;
    }

    public OriginInfo getOriginInfo() {
        return originInfo;
    }

    /**
     * Builds a new Gson each call, with nulls written as explicit null and characters such as <
     * and & left unescaped, so originInfo appears as a nested object.
     */
    public String toJson3() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping().serializeNulls();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
