/*
 * Gson-bound description of one offline project, including update and offline flags, name,
 * version, zip location and URL patterns, exposed through read-only getters.
 */
package offline.model;

import com.google.gson.annotations.SerializedName;

public class ProjectConfig {

    @SerializedName("needUpdate")
    private boolean needUpdate;

    @SerializedName("needOffline")
    private boolean needOffline;

    @SerializedName("name")
    private String name;

    /**
     * Used as a regular expression by ProjectManifest.findByMatchUrl, so it must match the whole
     * page URL.
     */
    @SerializedName("matchUrl")
    private String matchUrl;

    /**
     * Used as a regular expression by ProjectManifest.findByWeexUrl, matched against the whole
     * Weex URL.
     */
    @SerializedName("weexUrl")
    private String weexUrl;

    @SerializedName("version")
    private String version;

    @SerializedName("updateRule")
    private String updateRule;

    @SerializedName("zipUrl")
    private String zipUrl;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isNeedOffline() {
        return needOffline;
    }

    public String getName() {
        return name;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getZipUrl() {
        return zipUrl;
    }
}
