// Stand-in for the app's servers: the weex area's endpoints of the stand-in server (Weex page
// bundles, the SuperSpeed offline packages, the Weex tracking upload).
package standin.server;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET {page path}: a page bundle given to {@link #publishPage} (the page url's host is the app's,
 * which the host setting points here).
 * GET /nodejs-super-speed-manager/api/v1/client/projects: {projects:[config]} of the projects given
 * to {@link #publishProject}; GET .../client/project/{name}?local=version: that project's config
 * {name, version, weexUrl, matchUrl, needOffline, needUpdate (local is not its version), updateRule,
 * zipUrl}, 404 for an unknown one.
 * GET /weex-zip/{name}/{version}.zip: the project's package, which zip4j writes AES-encrypted under
 * the app's password: offline.config {project, version, urlMap:{md5 of page url (scheme, host,
 * path): {file, responseHeaders}}} and the pages.
 * POST /nodejs-performance-log-server/weex: a Weex tracking request, kept in state "weex.tracks"
 * with its Referer.
 */
public final class WeexHandlers {
    /** The password the app opens offline packages with. */
    public static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";

    static void install(StandInServer server) {
        final Map<String, Map<String, Object>> projects = new ConcurrentHashMap<>();
        final List<Map<String, Object>> tracks = new CopyOnWriteArrayList<>();
        server.state.put("weex.projects", projects);
        server.state.put("weex.tracks", tracks);
        server.handle("/nodejs-super-speed-manager/api/v1/client/projects", call -> {
            List<Object> configs = new ArrayList<>();
            for (String name : projects.keySet()) {
                configs.add(config(server, projects.get(name), null));
            }
            call.json(200, Collections.singletonMap("projects", configs));
        });
        server.handle("/nodejs-super-speed-manager/api/v1/client/project/", call -> {
            Map<String, Object> project = projects.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (project == null) {
                call.error(404, 404, "no such project");
            } else {
                call.json(200, config(server, project, call.params.get("local")));
            }
        });
        server.handle("/weex-zip/", call -> {
            String[] parts = call.path.split("/");
            Map<String, Object> project = projects.get(parts[2]);
            if (project == null || !parts[3].equals(project.get("version") + ".zip")) {
                call.error(404, 404, "no such package");
            } else {
                call.reply(200, "application/zip", zip(project));
            }
        });
        server.handle("/nodejs-performance-log-server/weex", call -> {
            Map<String, Object> track = new LinkedHashMap<>();
            track.put("referer", call.header("Referer"));
            track.put("body", call.json(Map.class));
            tracks.add(track);
            call.json(200, Collections.emptyMap());
        });
    }

    /** Serves script at path (the page url's path). */
    public static void publishPage(StandInServer server, String path, final String script) {
        server.handle(path, call -> call.reply(200, "application/javascript; charset=UTF-8", script.getBytes(StandardCharsets.UTF_8)));
    }

    /** Publishes (or replaces) a project's package: pages maps each page url to its script. */
    @SuppressWarnings("unchecked")
    public static void publishProject(StandInServer server, String name, String version, String weexUrl, Map<String, String> pages) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("name", name);
        project.put("version", version);
        project.put("weexUrl", weexUrl);
        project.put("pages", new LinkedHashMap<>(pages));
        ((Map<String, Map<String, Object>>) server.state.get("weex.projects")).put(name, project);
    }

    private static Map<String, Object> config(StandInServer server, Map<String, Object> project, String local) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("name", project.get("name"));
        config.put("version", project.get("version"));
        config.put("weexUrl", project.get("weexUrl"));
        config.put("matchUrl", project.get("weexUrl"));
        config.put("needOffline", true);
        config.put("needUpdate", !project.get("version").equals(local));
        config.put("updateRule", "");
        config.put("zipUrl", server.url() + "/weex-zip/" + project.get("name") + "/" + project.get("version") + ".zip");
        return config;
    }

    @SuppressWarnings("unchecked")
    private static byte[] zip(Map<String, Object> project) throws Exception {
        File dir = Files.createTempDirectory("weex-zip").toFile();
        File file = new File(dir, "package.zip");
        try {
            ZipFile zip = new ZipFile(file);
            Map<String, Object> urlMap = new LinkedHashMap<>();
            for (Map.Entry<String, String> page : ((Map<String, String>) project.get("pages")).entrySet()) {
                URI uri = URI.create(page.getKey());
                String entry = uri.getPath().substring(1);
                Map<String, Object> target = new LinkedHashMap<>();
                target.put("file", entry);
                // Each entry's type follows its file, as a package build writes it.
                String type = entry.endsWith(".html") ? "text/html" : "application/javascript";
                target.put("responseHeaders", Collections.singletonMap("Content-type", type));
                urlMap.put(md5(uri.getScheme() + "://" + uri.getHost() + uri.getPath()), target);
                add(zip, entry, page.getValue());
            }
            Map<String, Object> offlineConfig = new LinkedHashMap<>();
            offlineConfig.put("project", project.get("name"));
            offlineConfig.put("version", project.get("version"));
            offlineConfig.put("urlMap", urlMap);
            add(zip, "offline.config", new com.google.gson.Gson().toJson(offlineConfig));
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
            dir.delete();
        }
    }

    private static void add(ZipFile zip, String name, String text) throws Exception {
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        parameters.setPassword(ZIP_PASSWORD);
        parameters.setFileNameInZip(name);
        parameters.setSourceExternalStream(true);
        zip.addStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), parameters);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
