/*
 * Locates and removes directories for the web bridge. getStorageDir chooses app-specific external
 * storage when both storage permissions are held and media is mounted, and internal files
 * otherwise; getSubDir builds a named subdirectory under that choice. deleteDirectory and
 * deleteFileOrDir call each other to empty a tree depth first. The deprecated pair getSdSubDir and
 * getExternalStorageRoot work from the shared external storage root instead. The lookup methods
 * are static synchronized, so they hold the class lock while running.
 */
package com.u51.android.jsbridgeweb.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.u51.android.jsbridgeweb.Hybrid;
import com.u51.android.permission.U51AndPermission;

import java.io.File;

public class FileUtil2 {

    /**
     * 获取存储目录下的子目录，不存在时创建
     */
    public static synchronized File getSubDir(Context context, String dir) {
        File dirFile = FileUtil2.getStorageDir(context);
        // The path is the storage directory, a separator, then dir. mkdirs also creates any
        // missing parents, so dir a/b creates both levels.
        File subDirFile = new File(dirFile.getAbsolutePath() + File.separator + dir);
        if (!subDirFile.exists()) {
            subDirFile.mkdirs();
        }

        return subDirFile;
    }

    /**
     * 有存储读写权限且外部存储已挂载时使用 Context#getExternalFilesDir(null)，否则使用 Context#getFilesDir()
     */
    public static synchronized File getStorageDir(Context context) {
        // Both READ and WRITE external storage permissions are required; holding only one falls
        // through to internal storage.
        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File storageDir = context.getExternalFilesDir(null);
            if (storageDir == null) { // getExternalFilesDir 可能返回空
                storageDir = context.getFilesDir();
            }

            return storageDir;
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * 递归删除目录下的文件和子目录
     */
    public static boolean deleteDirectory(String vm) {
        // Returns false for a missing path or a plain file. Otherwise it deletes the contents but
        // leaves the directory itself, which deleteFileOrDir removes.
        File vmFile = new File(vm);
        if (!vmFile.exists()) {
            return false;
        }

        if (!vmFile.isDirectory()) {
            return false;
        }

        String[] vmFilesList = vmFile.list();
        for (int i = 0; i < vmFilesList.length; i++) {
            File deleteFile;
            // Child paths avoid a doubled separator: both /data/x/ and /data/x give /data/x/f for
            // a child named f.
            if (vm.endsWith(File.separator)) {
                deleteFile = new File(vm + vmFilesList[i]);
            } else {
                deleteFile = new File(vm + File.separator + vmFilesList[i]);
            }
            if (deleteFile.isFile()) {
                deleteFile.delete();
            }
            if (deleteFile.isDirectory()) {
                // A subdirectory is first emptied by recursion, then passed to deleteFileOrDir,
                // which runs deleteDirectory again on the now-empty directory and deletes it.
                // These paths are built with a literal slash.
                deleteDirectory(vm + "/" + vmFilesList[i]);
                deleteFileOrDir(vm + "/" + vmFilesList[i]);
            }
        }
        return true;
    }

    public static void deleteFileOrDir(String filePath) {
        try {
            // deleteDirectory returns false for a plain file, so the following delete removes the
            // file itself. A directory is emptied first because File.delete only removes empty
            // directories.
            deleteDirectory(filePath);
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在外部存储根目录下获取子目录，不存在时创建；无法获取或创建时返回 null
     */
    @Deprecated
    @Nullable
    public static synchronized File getSdSubDir(String basePath, String dir) {
        // Returns null when the external root is unavailable or the directory cannot be created.
        // The resulting path is root, then basePath, then dir.
        File root = getExternalStorageRoot();
        if (root == null) {
            return null;
        }
        File dirFile = new File(root.getPath() + File.separator + basePath + File.separator + dir);
        if (!dirFile.exists()) {
            if (dirFile.mkdirs()) {
                return dirFile;
            } else {
                return null;
            }
        } else {
            return dirFile;
        }
    }

    /**
     * 获取外部存储的根目录，未挂载或无写权限时返回 null
     *
     * @return external storage root path
     */
    @Nullable
    public static synchronized File getExternalStorageRoot() {
        // The mount check runs first and short-circuits the permission check. That check uses the
        // context from Hybrid's device info provider, not one supplied by the caller.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && U51AndPermission.hasPermissions(Hybrid.getHybridDeviceInfoProvider().getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

}
