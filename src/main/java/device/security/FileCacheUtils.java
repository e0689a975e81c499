/*
 * Resolves a storage directory and files inside it, preferring external storage when the write
 * permission is granted and the media is mounted, and otherwise falling back to the app's internal
 * cache or files directory. getCacheFile builds on getCacheDir, which calls getStorageDir with a
 * folder name chosen by getPackageDirName. getMarkerFile creates an empty hidden file if it is
 * absent. readMap, readFirstLine and writeString do line-based text I/O, logging or printing
 * failures and returning whatever was gathered so far.
 */
package device.security;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.u51.android.permission.U51AndPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class FileCacheUtils {
    public static File getCacheFile(Context context, String str) {
        File file = null;
        try {
            // Only the File object is built here; nothing is created on disk, and null is returned
            // if building it throws.
            file = new File(getCacheDir(context), str);
        } catch (Exception e) {
            DeviceLog.logError("FileCacheUtils", e.toString());
        }
        return file;
    }

    public static File getCacheDir(Context context) {
        return getStorageDir(context, getPackageDirName(context));
    }

    public static File getStorageDir(Context context, String str) {
        File file = null;
        // Both checks must pass; the string "mounted" is the value of Environment.MEDIA_MOUNTED.
        // The result of mkdirs is ignored, so the returned directory may still not exist.
        if (U51AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.getExternalStorageState().equals("mounted")) {
            file = new File(Environment.getExternalStorageDirectory(), str);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // This is the fallback when external storage is unusable; the str name is not applied, so
        // the internal cache directory itself is returned.
        if (file == null) {
            file = context.getCacheDir();
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    public static File getMarkerFile(Context context) {
        File file = null;
        if (U51AndPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.getExternalStorageState().equals("mounted")) {
            // The resulting path is the external storage root, then Android, then the fixed hidden
            // file name.
            file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append("Android").toString(), ".c0e60eeb");
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is reached only when the external branch was skipped, and it uses the internal
        // files directory rather than the cache directory.
        if (file == null) {
            try {
                file = new File(context.getFilesDir(), ".c0e60eeb");
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }

    public static String getPackageDirName(Context context) {
        // Two specific package names map to fixed folder names; any other package uses its own
        // package name as the folder.
        return context.getPackageName().equals("com.zhangdan.app") ? "51zhangdan" : context.getPackageName().equals("com.enniu.fund") ? "51RP" : context.getPackageName();
    }

    public static Map<String, String> readMap(File file) {
        Map<String, String> hashMap = new HashMap<>();
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    // Reading stops at the first empty line or at end of file, so any lines after
                    // a blank one are ignored.
                    if (TextUtils.isEmpty(readLine)) {
                        break;
                    }
                    // "a:b" splits into 2 parts and is kept; "a:b:c" gives 3 parts and "a:" gives
                    // 1 (trailing empties are dropped), so both are skipped. For a duplicate key,
                    // the later line wins.
                    String[] split = readLine.split(":");
                    if (split.length == 2) {
                        String decodeField = AndroidIdUtil.decodeField(split[0]);
                        String decodeField2 = AndroidIdUtil.decodeField(split[1]);
                        hashMap.put(decodeField, decodeField2);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                    }
                }
            }
        }
        return hashMap;
    }

    public static String readFirstLine(File file) {
        // This returns "" when the file is missing or reading fails, but null when the file is
        // empty, because readLine returns null.
        String str = "";
        if (file.exists()) {
            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                str = bufferedReader.readLine();
                inputStreamReader.close();
                bufferedReader.close();
            } catch (Exception e) {
                DeviceLog.logError("FileCacheUtils", e.toString());
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e3) {
                    }
                }
            }
        }
        return str;
    }

    /**
     * Writes the string to the file.
     */
    public static void writeString(File f, String str) {
        Exception e;
        Writer writer = null;
        try {
            // FileWriter truncates existing content and uses the platform default charset; a null
            // str makes write throw, and that error is logged.
            writer = new FileWriter(f);
            writer.write(str);
            writer.close();
        } catch (Exception e2) {
            e = e2;
            DeviceLog.logError("FileCacheUtils", e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e3) {
                }
            }
        }
    }
}
