/*
 * Asks the SuperSpeed service for a project's config given its local version. When an update with
 * a zip URL is reported, it clears the old offline package and schedules a download. The
 * observable makes the Retrofit call synchronously on subscription. If an update is needed, it
 * deletes the project's H5 cache directory and its ResultCache entry and hands the config to
 * ZipDownloader after a delay on a Timer thread. The config is emitted whether or not an update
 * was needed, and exceptions go to onError.
 */
package app.superspeed;

import android.text.TextUtils;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import com.blankj.utilcode.util.FileUtils;
import com.u51.android.superspeed.api.SuperSpeedService;


import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.cache.ResultCache;
import app.superspeed2.SuperSpeedFileUtils;
import app.network.service.DefaultRetrofitService;
import offline.model.ProjectConfig;
import superspeed.ZipDownloader;
import logging.Logger;

public class GetSuperSpeedProjectConfigUseCase extends UseCase {

    public String projectName = "";
    public String localVersion = "";

    public GetSuperSpeedProjectConfigUseCase(String projectName, String localVersion){
        // Null or empty arguments are stored as empty strings, so the request and log lines never
        // receive null.
        this.projectName = TextUtils.isEmpty(projectName) ? "" : projectName;
        this.localVersion = TextUtils.isEmpty(localVersion) ? "" : localVersion;
    }

    @Override
    public Observable<ProjectConfig> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<ProjectConfig>() {
            @Override
            public void call(Subscriber<? super ProjectConfig> subscriber) {
                try {
                    ProjectConfig superSpeedProject = DefaultRetrofitService.getInstance().createRetrofitService(SuperSpeedService.class).getSuperSpeedProject(projectName, localVersion);
                    // Both conditions are required, so isNeedUpdate with an empty zip URL is
                    // handled as no update.
                    if (superSpeedProject.isNeedUpdate() && !TextUtils.isEmpty(superSpeedProject.getZipUrl())) {
                        File file = new File(SuperSpeedFileUtils.getH5CacheDir(), projectName);
                        // The cache entry is dropped only when the delete reports success; on
                        // failure the old entry stays and the download is still scheduled.
                        if (FileUtils.delete(file)) {
                            ResultCache.getInstance().remove(projectName);
                            Logger.info("SuperSpeed_GetSuperSpeedProjectConfigCase", "老的离线包删除成功！");
                        } else {
                            Logger.error("SuperSpeed_GetSuperSpeedProjectConfigCase", "老的离线包删除失败！");
                        }
                        Logger.info("SuperSpeed_GetSuperSpeedProjectConfigCase", "下载更新资源包 => 本地版本：" + localVersion + " 最新版本：" + superSpeedProject.getVersion() + " 项目名称：" + superSpeedProject.getName() + " Zip包地址：" + superSpeedProject.getZipUrl());
                        scheduleCacheProject(superSpeedProject);
                    } else {
                        Logger.info("SuperSpeed_GetSuperSpeedProjectConfigCase", "无需更新资源包！");
                    }
                    // Emitted before the delayed download runs, so subscribers get the config
                    // without waiting for the zip.
                    subscriber.onNext(superSpeedProject);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Each call creates its own Timer, whose background thread runs the download once.
     */
    public final void scheduleCacheProject(final ProjectConfig config) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    ZipDownloader.getInstance().download(config);
                } finally {
                    // Cancelling in finally ends the Timer's thread after the single run, even if
                    // download throws.
                    timer.cancel();
                }
            }
        };

        timer.schedule(task, 3000L);//延迟3秒执行
    }
}
