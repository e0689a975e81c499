/*
 * Unpacks a downloaded zip into the H5 cache under the project's name and loads any offline.config
 * it contains into ResultCache. Callers set zipPath and projectName through the setters before
 * subscribing. On subscription, unzipFile extracts into a timestamped scratch folder, deletes the
 * zip, and moves the result to the H5 cache directory named after projectName, replacing any
 * previous copy. findOfflineConfig then scans the extracted files, and a ZipExtractResult holding
 * the final directory is emitted. Whatever the outcome, projectName is removed from
 * ZipDownloader.downloadingZips at the end.
 */
package app.superspeed;

import android.text.TextUtils;
import android.util.Log;

import com.enniu.android.welvatra.domain.UseCase;
import com.blankj.utilcode.util.FileUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;

import app.cache.ResultCache;
import app.json.GsonUtil;
import app.superspeed2.SuperSpeedFileUtils;
import offline.model.ProjectEntry;
import superspeed.ZipDownloader;
import utils.FileUtils3;
import logging.Logger;

public class ExtractZipPkgUseCase extends UseCase {
    public String zipPath = "";
    public String projectName = "";
    public String configKey = "";

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<ZipExtractResult>() {
            @Override
            public void call(Subscriber<? super ZipExtractResult> subscriber) {
                try {
                    File unzipFile = unzipFile(zipPath);
                    ZipExtractResult result = new ZipExtractResult();
                    result.setExtractedPath(unzipFile.getAbsolutePath());
                    ArrayList<String> filePaths = SuperSpeedFileUtils.listFilesRecursively(unzipFile.getAbsolutePath());
                    // The returned ProjectEntry is not used here; its only effect on this path is
                    // the ResultCache write.
                    findOfflineConfig(filePaths);

                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    Logger.error("SuperSpeed_ExtractZipPkgCase", Log.getStackTraceString(e));
                } finally {
                    // Runs on both success and failure, so the project's entry in
                    // ZipDownloader.downloadingZips does not outlive this attempt.
                    ZipDownloader.downloadingZips.remove(projectName);
                }
            }
        });
    }

    /**
     * Parses every path ending in "offline.config" as a ProjectEntry and stores it under
     * projectName. If several match, each overwrites the cache entry and the last one parsed is
     * returned; null is returned when nothing matches or projectName is empty.
     */
    public final ProjectEntry findOfflineConfig(ArrayList<String> filePaths) {
        ProjectEntry projectEntry = null;
        for (String filePath : filePaths) {
            if (filePath.endsWith("offline.config")) {
                String configContent = FileUtils3.readFileToString(new File(filePath));
                // An empty projectName or an empty config file skips parsing, leaving the cache
                // untouched for that file.
                if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(configContent)) {
                    projectEntry = GsonUtil.fromJson2(configContent, ProjectEntry.class);
                    ResultCache.getInstance().put(projectName, projectEntry);
                    Logger.info("SuperSpeed_ExtractZipPkgCase","offline.config写入缓存成功 => key : " + projectName + " | value : " + configContent);
                }
            }
        }

        return projectEntry;
    }

    public final File unzipFile(String zipPath) throws Exception {
        // An empty path fails fast with NullPointerException, which the observable passes to
        // onError.
        if (TextUtils.isEmpty(zipPath)) {
            throw new NullPointerException("Zip file absolute path must not null!!!");
        }
        long startTime = System.currentTimeMillis();
        String dirPath = SuperSpeedFileUtils.getH5CacheDir();
        // The millisecond clock gives each run its own scratch folder, e.g. projectName "shop"
        // gives "shop_" followed by the current time in milliseconds.
        String dirName = projectName + "_" +System.currentTimeMillis();
        File unzipDir = new File(dirPath, dirName);
        if (unzipDir.mkdirs()) {
            Logger.info("SuperSpeed_ExtractZipPkgCase", "临时解压文件夹创建成功。");
        }
        File zipFile = new File(zipPath);
        SuperSpeedFileUtils.unzip(zipFile, unzipDir.getAbsolutePath());
        Logger.info("SuperSpeed_ExtractZipPkgCase", zipPath + " 解压缩成功。耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        // The source zip is removed only after unzip returned without throwing; a failed delete is
        // silent.
        if (zipFile.delete()) {
            Logger.info("SuperSpeed_ExtractZipPkgCase", zipPath + " 删除成功。");
        }

        // Any existing project directory is deleted and recreated empty, so files from an older
        // package do not survive beside the new ones.
        File targetDir = new File(SuperSpeedFileUtils.getH5CacheDir(), projectName);
        if (targetDir.exists()) {
            FileUtils.delete(targetDir);
            targetDir.mkdirs();
        } else {
            targetDir.mkdirs();
        }

        // moveDir's boolean only decides whether success is logged; targetDir is returned either
        // way.
        if (FileUtils.moveDir(unzipDir, targetDir, new FileUtils.OnReplaceListener() {
            @Override
            public boolean onReplace(File srcFile, File destFile) {
                // Returning true lets every clashing destination file be replaced.
                return true;
            }
        })) {
            Logger.info("SuperSpeed_ExtractZipPkgCase", "文件夹移动成功。");
        }

        return targetDir;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
