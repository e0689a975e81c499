/*
 * Gson model of a project's asset index. It maps asset keys to entries whose "file" and
 * "responseHeaders" values are read back through unchecked casts.
 */
package offline.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import app.superspeed2.SuperSpeedFileUtils;

import java.io.File;
import java.util.Map;

public class ProjectEntry {

    @SerializedName("project")
    private String projectName;

    @SerializedName("urlMap")
    private Map<String, Object> urlMap;

    @SerializedName("version")
    private String version = "";

    /**
     * Unchecked generic cast that lets the caller's expected type decide the return type.
     */
    public final <T> T cast(Object object) {
        return (T) object;
    }

    /**
     * Builds the H5 cache directory, then the project name, then a trailing file separator.
     */
    public String getRootPath() {
        return new StringBuilder(SuperSpeedFileUtils.getH5CacheDir())
                .append(getProjectName())
                .append(File.separator)
                .toString();
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFilePath(String asset) {
        // Each urlMap value is a Gson LinkedTreeMap whose "file" entry is returned; an unknown
        // asset gives an empty string.
        return hasUrl(asset) ? cast(((LinkedTreeMap) cast(urlMap.get(asset))).get("file")) : "";
    }

    public LinkedTreeMap<String, String> getResponseHeaders(String asset) {
        // An unknown asset gives null rather than an empty map.
        return hasUrl(asset) ? cast(((LinkedTreeMap) cast(urlMap.get(asset))).get("responseHeaders")) : null;
    }

    public String getVersion() {
        return version;
    }

    public boolean hasUrl(String asset) {
        // Returns false when urlMap is absent from the parsed JSON.
        return urlMap != null && urlMap.containsKey(asset);
    }
}
