/*
 * Resolves which offline project configuration applies to a page URL and pairs it with the locally
 * stored offline.config, then triggers a version check for that project. Before subscribing, the
 * caller sets configKey to the URL and picks mode 0 (match URL) or mode 1 (Weex URL). build() runs
 * the work on the io scheduler and delivers results on that same thread. One ProjectConfigPair is
 * emitted unless an exception occurs, and either half of the pair may be null.
 */
package app.superspeed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.enniu.android.welvatra.domain.UseCase;

import rx.Observable;
import rx.Subscriber;

import java.io.File;

import rx.schedulers.Schedulers;

import app.cache.ResultCache;
import app.json.GsonUtil;
import app.superspeed2.SuperSpeedConfig;
import offline.model.ProjectConfig;
import offline.model.ProjectConfigPair;
import offline.model.ProjectEntry;
import offline.model.ProjectManifest;
import superspeed.SuperSpeedConstants;
import superspeed.SuperSpeedManager;
import utils.FileUtils3;
import utils.UrlUtils;
import logging.Logger;

public class GetOfflineConfigUseCase extends UseCase {
    public String configKey = "";
    public Context context;
    public int mode;

    public GetOfflineConfigUseCase(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<ProjectConfigPair>() {
            @Override
            public void call(Subscriber<? super ProjectConfigPair> subscriber) {
                try {
                    Logger.event("t_begin_get_offline_config", System.currentTimeMillis() + "ms");
                    // Matching uses the value UrlUtils.toBaseUrl derives from configKey, not
                    // configKey itself.
                    String host = UrlUtils.toBaseUrl(configKey);
                    ProjectManifest projectManifest = SuperSpeedManager.getInstanceWithoutContext().getZipConfig();
                    // When the manager holds no manifest, the one stored under
                    // super_speed_global_config is parsed with Gson instead.
                    if (projectManifest == null) {
                        String globalConfigValue = SuperSpeedConfig.getConfigValue(context, "super_speed_global_config");
                        projectManifest = GsonUtil.fromJson2(globalConfigValue, ProjectManifest.class);
                    }
                    ProjectConfig projectConfig = null;
                    if (projectManifest != null) {
                        // Any mode other than 0 or 1 leaves projectConfig null, so the emitted
                        // pair holds two nulls.
                        if (mode == 0) {
                            projectConfig = projectManifest.findByMatchUrl(host);
                        } else if (mode == 1) {
                            projectConfig = projectManifest.findByWeexUrl(host);
                        }
                    }

                    ProjectEntry localOfflineConfig = null;
                    // Mode 1 proceeds even when the project is not flagged for offline use.
                    if (projectConfig != null && (projectConfig.isNeedOffline() || mode == 1)) {

                        String name = projectConfig.getName();
                        // ResultCache is checked first. The disk read below happens only on a
                        // cache miss, and its result is cached for later calls.
                        localOfflineConfig = ResultCache.getInstance().get(name);

                        if (localOfflineConfig == null) {
                            //读取本地 offline.config 并写入缓存
                            StringBuilder pathBuilder = new StringBuilder(SuperSpeedConstants.configValue).append(name).append(File.separator).append("offline.config");
                            // Reads configValue/name/offline.config; an empty result leaves
                            // localOfflineConfig null.
                            String offlineConfig = FileUtils3.readFileToString(new File(pathBuilder.toString()));

                            if (!TextUtils.isEmpty(offlineConfig)) {
                                localOfflineConfig = GsonUtil.fromJson2(offlineConfig, ProjectEntry.class);
                                ResultCache.getInstance().put(name, localOfflineConfig);
                            }
                        }

                        // Without a package on disk, the request (local version "") fetches it.
                        String oldLocalVersion = localOfflineConfig == null ? "" : localOfflineConfig.getVersion();
                        // This runs for every matching project, whether the cache was hit or not,
                        // so each such call of this use case triggers a version request.
                        requestProjectConfig(name, oldLocalVersion);
                    }
                    subscriber.onNext(ProjectConfigPair.create(projectConfig, localOfflineConfig));
                    subscriber.onCompleted();
                    Logger.event("t_end_get_offline_config", System.currentTimeMillis() + "ms");
                } catch (Exception e) {
                    Logger.error("SuperSpeed_GetH5OfflineConfigUseCase", Log.getStackTraceString(e));
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * subscribeOn(io) moves the disk, cache and network work off the caller's thread;
     * observeOn(immediate) delivers results on that io thread.
     */
    @Override
    public Observable build() {
        return this.buildUseCaseObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.immediate());
    }

    /**
     * 按本地版本请求项目配置
     */
    public final void requestProjectConfig(String projectName, String localVersion) {
        GetSuperSpeedProjectConfigUseCase useCase = new GetSuperSpeedProjectConfigUseCase(projectName, localVersion);
        useCase.execute();
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
