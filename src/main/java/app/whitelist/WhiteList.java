/*
 * Holds domain and URL whitelists read from JSON by Gson, each list with its own status.
 */
package app.whitelist;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 白名单,包含域名白名单和URL白名单, 状态默认都为1.
 */
public class WhiteList {
    @SerializedName("domains")
    private List<String> domains;
    @SerializedName("urls")
    private List<String> urls;
    @SerializedName("domains_status")
    private int domainsStatus = 1;
    @SerializedName("urls_status")
    private int urlsStatus = 1;

    public List<String> getDomains() {
        return domains;
    }

    public int getDomainsStatus() {
        return domainsStatus;
    }

    @Override
    public String toString() {
        // Serializes all four fields, so the result can be stored and parsed back into a
        // WhiteList.
        return new Gson().toJson(this);
    }
}
