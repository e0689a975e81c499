package weexutil;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import offline.model.ProjectEntry;

/**
 * The Weex bundles built into the app: asset weex-resources/&lt;project&gt;/... , where the project is
 * the first segment of the page's path, with the package's offline.config (its version) beside
 * them. Also remembers which projects were rendered from the offline cache.
 */
public class OfflineCache {
    private static final Set<String> usedProjects = new HashSet<>();

    public static String getBuildInVersion(String project) {
        if (TextUtils.isEmpty(project)) {
            return "";
        }
        String config = ResourceUtils.readAssets2String("weex-resources/" + project + "/offline.config");
        if (TextUtils.isEmpty(config)) {
            return "";
        }
        ProjectEntry entry = new Gson().fromJson(config, ProjectEntry.class);
        return entry == null ? "" : entry.getVersion();
    }

    public static void markCacheUsed(String project) {
        usedProjects.add(project);
    }

    public static boolean isCacheUsed(String project) {
        return usedProjects.contains(project);
    }

    public static String getProjectName(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        return segments.isEmpty() ? "" : segments.get(0);
    }
}
