/*
 * Downloads a project's offline zip and then hands it to extraction, with at most one download per
 * project name in flight. Callers are coordinated through a process-wide singleton and a static
 * list of names in progress. download first claims the name and then runs the download use case.
 * On success, the result's name, cache key and path configure an ExtractZipPkgUseCase.
 */
package superspeed;

import app.log.Logger;
import rx.Subscriber;
import app.superspeed.DownloadZipPkgUseCase;
import app.superspeed.ExtractZipPkgUseCase;
import app.superspeed.ZipDownloadResult;
import offline.model.ProjectConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public class ZipDownloader {

    public volatile static ZipDownloader instance;

    /**
     * Static, so it is shared by every caller; CopyOnWriteArrayList makes addIfAbsent and remove
     * safe across threads.
     */
    public static CopyOnWriteArrayList<String> downloadingZips = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static ZipDownloader getInstance() {
        if (instance == null) {
            synchronized (ZipDownloader.class) {
                if (instance == null) {
                    instance = new ZipDownloader();
                }
            }
        }
        return instance;
    }

    public void download(final ProjectConfig projectConfig) {
        final String name = projectConfig.getName();
        String url = projectConfig.getZipUrl();
        String version = projectConfig.getVersion();

        // The check and the add are one atomic step, so only one caller can claim the name.
        if (!downloadingZips.addIfAbsent(name)) {
            Logger.info("SuperSpeed_Downloader","该zip包已经在下载！");
            return;
        }

        // The name is removed here on a download error, or by ExtractZipPkgUseCase when extraction
        // ends.

        //1、下载zip
        new DownloadZipPkgUseCase(name, url, version, null).execute(new Subscriber<ZipDownloadResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //下载失败，就从正在下载的队列中删除该元素
                downloadingZips.remove(name);
            }

            @Override
            public void onNext(ZipDownloadResult zipDownloadResult) {

                // Extraction is configured from the download result rather than from
                // projectConfig, and the version is not passed on.
                String project = zipDownloadResult.getName();
                String configKey = zipDownloadResult.getCacheKey();
                String realPath = zipDownloadResult.getPath();

                //2、解压zip
                ExtractZipPkgUseCase extractZipPkgUseCase = new ExtractZipPkgUseCase();
                extractZipPkgUseCase.setProjectName(project);
                extractZipPkgUseCase.setConfigKey(configKey);
                extractZipPkgUseCase.setZipPath(realPath);
                // Runs without a subscriber, so download gets no signal when extraction ends or
                // fails.
                extractZipPkgUseCase.execute();
            }
        });
    }
}
