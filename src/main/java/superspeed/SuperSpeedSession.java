/*
 * Serves locally stored offline web files as web view responses, and keeps the offline config for
 * the current origin. setOrigin should run before loadOfflineConfig, because fetchOfflineConfig
 * keys its lookup by getOrigin(). When the use case emits a ProjectConfigPair, its project becomes
 * the session's offlineConfig. buildResponse maps a URL to a file through a given ProjectEntry and
 * serves the contents from a shared string cache when they are already there.
 */
package superspeed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import app.cache.StringCache;
import app.log.Logger;
import rx.Subscriber;
import app.superspeed.GetOfflineConfigUseCase;
import app.superspeed2.MimeTypeResolver;
import offline.model.ProjectConfigPair;
import offline.model.ProjectEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * SuperSpeed会话
 */
public class SuperSpeedSession {
    public Context context;

    public String origin;

    /**
     * Null until the first config emission arrives; buildResponse takes its entry as a parameter
     * rather than reading this field.
     */
    public ProjectEntry offlineConfig;

    public SuperSpeedSession(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getOrigin() {
        return origin;
    }

    public synchronized void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Returns at once, and offlineConfig is set only when onNext runs; on error nothing is done,
     * so the field keeps its previous value.
     */
    public void loadOfflineConfig() {
        final long beginLoadOfflineConfgTime = System.currentTimeMillis();
        requestOfflineConfig(new Subscriber<ProjectConfigPair>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProjectConfigPair projectConfigPair) {
                // Only the project half of the pair is kept.
                SuperSpeedSession.this.setOfflineConfig(projectConfigPair.getProject());
                long time = System.currentTimeMillis() - beginLoadOfflineConfgTime;
                Logger.info("SuperSpeed_SuperSpeedSession : get h5 offline.config spend time", time + "ms");
            }
        });
    }

    public void requestOfflineConfig(Subscriber sub) {
        fetchOfflineConfig(sub, 0);
    }

    public void requestOfflineConfigFromCache(Subscriber sub) {
        fetchOfflineConfig(sub, 1);
    }

    /**
     * requestOfflineConfig passes 0 and requestOfflineConfigFromCache passes 1; the value goes to
     * GetOfflineConfigUseCase unchanged.
     */
    public final void fetchOfflineConfig(Subscriber sub, int type) {
        GetOfflineConfigUseCase getOfflineConfigUseCase = new GetOfflineConfigUseCase(context, type);
        getOfflineConfigUseCase.setConfigKey(getOrigin());
        getOfflineConfigUseCase.execute(sub);
    }

    public synchronized void setOfflineConfig(ProjectEntry offlineConfig) {
        this.offlineConfig = offlineConfig;
    }

    public ProjectEntry getOfflineConfig() {
        return offlineConfig;
    }

    /**
     * Returns null when the file reads as empty, otherwise a 200 response. Content is cached under
     * project name, version and URL, for example "shop|3|index.html", so a new version misses the
     * cache and the file is read again.
     */
    public WebResourceResponse buildResponse(ProjectEntry offlineConfig, String fileUrl) {

        long begin = System.currentTimeMillis();

        String realFileUrl = offlineConfig.getFilePath(fileUrl);

        String content = null;

        String cacheKey = offlineConfig.getProjectName() + "|" + offlineConfig.getVersion() + "|" + fileUrl;
        content = StringCache.getInstance().get(cacheKey);

        if (TextUtils.isEmpty(content)) {
            Logger.info("SuperSpeed_SuperSpeedSession", fileUrl + " => 缓存为空，从本地文件读取并写入缓存。");

            // The root comes from the offlineConfig parameter, the same entry that resolved the path.
            File contentFile = new File(offlineConfig.getRootPath(), realFileUrl);
            // Read as ISO-8859-1, one char per byte, so that an image or font keeps its bytes
            // through the cache and the response below.
            content = FileIOUtils.readFile2String(contentFile, "ISO-8859-1");

            // A null or empty read is treated as missing and is never cached, so it is read again
            // on each request.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            StringCache.getInstance().put(cacheKey, content);
        }

        // The file's own bytes; a text file is declared utf-8 below.
        InputStream inputStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.ISO_8859_1));

        // 响应内容的类型
        String type = null;
        Map<String, String> meta = offlineConfig.getResponseHeaders(fileUrl);
        // The header key must match "Content-type" exactly; any other spelling falls through to
        // guessing the type from the URL's extension.
        if (meta != null && !TextUtils.isEmpty(meta.get("Content-type"))) {
            type = meta.get("Content-type");
        } else {
            type = MimeTypeResolver.getMimeType(fileUrl);
        }

        WebResourceResponse resp = new WebResourceResponse(type, "utf-8", inputStream);

        if (meta == null) {
            meta = new HashMap<>();
        }

        // These are put into the map that getResponseHeaders returned, or into a new one, so both
        // headers are present whether or not the config lists any.
        meta.put("Access-Control-Allow-Origin", "*");
        meta.put("Timing-Allow-Origin", "*");

        resp.setResponseHeaders(meta);
        resp.setStatusCodeAndReasonPhrase(200, "OK");

        long spend = System.currentTimeMillis() - begin;

        Logger.info("SuperSpeed_SuperSpeedSession", "WebResourceResponse spend time : " + spend + "ms" + " => " + fileUrl + " | mimeType : " + type);

        return resp;
    }
}
