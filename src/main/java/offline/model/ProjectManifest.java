/*
 * Gson model for the list of project configs, with lookups that pick a config by testing a URL
 * against each config's regex patterns.
 */
package offline.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.json.GsonUtil;
import app.welvatra.Logger;

public class ProjectManifest {

    @SerializedName("projects")
    private ArrayList<ProjectConfig> projects;

    /**
     * Returns the first config, in list order, whose matchUrl regex matches the entire url,
     * logging the match; it returns null when none match.
     */
    public ProjectConfig findByMatchUrl(String url) {
        for (ProjectConfig config : projects) {
            if (url.matches(config.getMatchUrl())) {
                Logger.info("SuperSpeed_Regex_Match", url + " | " + config.getMatchUrl());
                return config;
            }
        }
        return null;
    }
    /**
     * Works the same way as findByMatchUrl but tests each config's weexUrl pattern.
     */
    public ProjectConfig findByWeexUrl(String url) {
        for (ProjectConfig config : projects) {
            if (url.matches(config.getWeexUrl())) {
                Logger.info("SuperSpeed_Regex_Match", url + " | " + config.getWeexUrl());
                return config;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson2(this);
    }
}
