/*
 * Sender description attached to each BridgeMessage: a source kind, "Native" for native posts or
 * the host type for page posts, plus a URL that is null for native posts.
 */
package app.jsbridge2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class OriginInfo {

    @SerializedName(value = "fromType")
    private String fromType;

    @SerializedName(value = "url")
    private String url;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns JSON with nulls kept, for example {"fromType":"Native","url":null}.
     */
    @Override
    public String toString() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping().serializeNulls();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
