/*
 * File helpers for the SuperSpeed cache: file names from URLs, cache directory paths ending in a
 * separator, zip extraction and recursive file listing.
 */
package app.superspeed2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.core.ZipFile;
import app.log3.Logger;

import superspeed.SuperSpeedManager;

/**
 * 文件工具类
 */
public class SuperSpeedFileUtils {
    /**
     * 文件名的获取 (URL)
     */
    @NonNull
    public static String getFileName(@NonNull String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * H5缓存目录
     */
    public static String getH5CacheDir() {
        return getCacheDir("h5");
    }

    /**
     * 缓存目录
     */
    public static String getCacheDir(String dir) {
        // A null or empty sub dir throws NullPointerException rather than returning the cache
        // root.
        if (TextUtils.isEmpty(dir)) {
            throw new NullPointerException("Get SuperSpeed cache dir path must specify a sub dir (SuperSpeedFileUtils.DIR_H5 or DIR_WEEX or others.)");
        }

        String dirPath = SuperSpeedManager.getInstanceWithoutContext()
                .getRuntime().getSuperSpeedCacheDir(dir)
                .getAbsolutePath();

        // Adds the trailing separator so callers can append a file name directly, e.g. ".../h5"
        // becomes ".../h5/".
        if (!dirPath.endsWith(File.separator)) { //加上斜杠。
            dirPath += File.separator;
        }

        return dirPath;
    }

    public static void unzip(File zipFile, String targetPath) throws ZipException {
        ZipFile zipArchive = new ZipFile(zipFile);
        if (zipArchive.isEncrypted()) {
            zipArchive.setPassword("ZIP_PASSWORD_PLACEHOLDER");
        }
        // An empty target extracts next to the zip file itself.
        zipArchive.extractAll(TextUtils.isEmpty(targetPath) ? zipFile.getParent() : targetPath);
    }


    /**
     * 递归获取文件夹下的文件，忽略文件夹们
     */
    public static ArrayList<String> listFilesRecursively(String path) {
        // Walks depth-first and returns absolute paths of files only. A missing path, a
        // non-directory or an empty directory (listFiles null or empty) gives an empty list.
        ArrayList<String> files = new ArrayList<>();
        File returnFile = new File(path);
        if (!returnFile.exists()) {
            Logger.log("SuperSpeed_FileUtils", path + " 待遍历的文件夹不存在!");
            return files;
        }

        File[] allFiles = returnFile.listFiles();
        if (allFiles == null || allFiles.length == 0) {
            Logger.log("SuperSpeed_FileUtils", path + " 待遍历的文件夹为空!");
            return files;
        }

        for (File f : allFiles) {
            if (f.isDirectory()) {
                Logger.log("SuperSpeed_FileUtils", "找到文件夹 : " + f.getAbsolutePath());
                files.addAll(listFilesRecursively(f.getAbsolutePath()));
            } else {
                Logger.log("SuperSpeed_FileUtils", "找到文件 : " + f.getAbsolutePath());
                files.add(f.getAbsolutePath());
            }
        }

        return files;
    }
}
