/*
 * Passes general file operations such as cleaning, copying, creating, deleting, reading and
 * writing straight through to the same-named methods of com.cytalin.libcommon.utility.FileUtil. It
 * also saves bitmaps as JPEG files in a folder on external storage. initPath builds the folder
 * path on its first call, stores it in the static storagePath, and creates the directory if it is
 * missing. saveBitmap calls initPath on every save, so the folder is set up before any file is
 * written.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtil {

  public static void cleanDirectory(final File directory) throws IOException {
    com.cytalin.libcommon.utility.FileUtil.cleanDirectory(directory);
  }

  public static void copy(final File src, final File dest) throws IOException {
    com.cytalin.libcommon.utility.FileUtil.copy(src, dest);
  }

  public static void createDir(final File file) throws IOException {
    com.cytalin.libcommon.utility.FileUtil.createDir(file);
  }

  public static void forceDelete(final File file) throws IOException {
    com.cytalin.libcommon.utility.FileUtil.forceDelete(file);
  }

  public static byte[] readFileToByteArray(final File file) throws IOException {
    return com.cytalin.libcommon.utility.FileUtil.readFileToByteArray(file);
  }

  public static String readFileToString(final File file, final Charset encoding) throws IOException {
    return com.cytalin.libcommon.utility.FileUtil.readFileToString(file, encoding);
  }

  public static String readStringFromInputStream(final InputStream inputStream, final Charset encoding) throws IOException {
    return com.cytalin.libcommon.utility.FileUtil.readStringFromInputStream(inputStream, encoding);
  }

  public static void writeByteToFile(File file, byte[] bytes, boolean isAppend, boolean isClose) throws IOException {
    com.cytalin.libcommon.utility.FileUtil.writeByteToFile(file, bytes, isAppend, isClose);
  }


  public static long copy(final InputStream input, final OutputStream output) throws IOException {
    return com.cytalin.libcommon.utility.FileUtil.copy(input, output);
  }







  // 存储内置SD卡的路径

  private static final String TAG = FileUtil.class.getSimpleName();

  /**
   * Resolved once, when the class loads, so the storage root is fixed from then on.
   */
  public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

  private final static String DST_FOLDER_NAME = "PlayCamera";
  /**
   * The empty string means the path has not been built yet; initPath replaces it once and later
   * calls reuse it.
   */
  private static String storagePath = "";

  public static String initPath() {
    // Only the first call builds the path and checks the folder; later calls return the stored
    // value even if the folder was removed in the meantime.
    if (storagePath.equals("")) {
      storagePath = EXTERNAL_STORAGE_DIRECTORY.getAbsolutePath() + "/" + DST_FOLDER_NAME;
      File f = new File(storagePath);
      if (!f.exists()) {
        // mkdir creates only the last level, so this depends on the storage root already existing.
        f.mkdir();
      }
    }
    return storagePath;
  }

  /**
   * Writes a JPEG at quality 50 into the cached folder and returns its full path, or null on
   * IOException. The name is the current time in milliseconds, so two saves in the same
   * millisecond overwrite each other. The stream is closed on both the success and failure paths.
   */
  public static String saveBitmap(Bitmap bitmap) {
    // For example, a save at millisecond 1234 produces <storage root>/PlayCamera/1234.jpg.
    String jpegName = initPath() + "/" + System.currentTimeMillis() + ".jpg";

    LogUtil.i(TAG, "saveBitmap:jpegName = " + jpegName);
    try (FileOutputStream fout = new FileOutputStream(jpegName);
         BufferedOutputStream bos = new BufferedOutputStream(fout)) {
      // Bitmap.compress takes a quality from 0 to 100, so 50 gives up some detail in exchange for
      // a smaller file.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
      bos.flush();
      bos.close();

      LogUtil.i(TAG, "saveBitmap success");
      return jpegName;
    } catch (IOException e) {
      LogUtil.i(TAG, "saveBitmap:failed");
      e.printStackTrace();
    }
    return null;
  }
}
