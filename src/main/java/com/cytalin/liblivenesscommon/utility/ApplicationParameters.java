/*
 * Holds the library's settings as static fields: crop sizes, rotation, image qualities, timeouts,
 * frame-buffer sizing and version strings, most fixed as constants and some left open to change.
 * Storage locations are the one part set at runtime. initContext fills STORAGE_PATH from the app's
 * external files directory and rebuilds the model paths from it, so it must run before those paths
 * are read.
 */
package com.cytalin.liblivenesscommon.utility;

import android.content.Context;

public class ApplicationParameters {

  /**
   * compile-time config
   */
  // for debug
  public static final boolean IS_DEBUG = false;

  /**
   * These fields are not final, so other code can change them at runtime and every later reader
   * sees the new value.
   */
  public static int HORIZONTAL_WHITE_MARGIN = 100;
  public static int PRE_ROTATION_DEGREE = 90;
  public static int FACE_IMAGE_CROP_4_3_WIDTH = 300;
  public static int FACE_IMAGE_CROP_4_3_HEIGHT = 400;
  public static int FACE_IMAGE_CROP_16_9_WIDTH = 360;
  public static int FACE_IMAGE_CROP_16_9_HEIGHT = 640;
  public static boolean FACE_IMAGE_SHOULD_FLIP = false;

  public static float FACE_CROP_WIDTH_PERCENT = 1.0f;
  public static float FACE_VERTICAL_TOP_PERCENT = 0.0f;
  public static final int ID_CARD_UPLOAD_IMAGE_WIDTH = 1920;
  public static final int PAIR_VERIFICATION_IMAGE_QUALITY = 70;
  public static final int USER_REGISTRATION_UPLOAD_IMAGE_QUALITY = 80;

  public static final long ACTION_TIMEOUT_MILLISECOND = 10000L;
  public static final int REGISTER_IMAGE_MIN_FACE_PIXEL = 140;

  // for debug fanpai
  public static final String FANPAI_DIR = "fanpaiCls";

  /**
   * Compiled Common Parameters
   */

  public static final int CAMERA_DROP_FIRST_DARK_FRAME = 10;

  public static final boolean NEED_IMAGE_NO_ENCRYPTED = true;

  public static final int CYTALIN_PACKAGE_VERSION = 5;
  public static final String versionName = "1.7.a";
  public static final String versionCode = "1";

  // Frame Buffered worker thread
  public static final int FRAME_BUFFER_CAPACITY = 1;
  public static final long FRAME_BUFFER_POLL_TIMEOUT_MILLISECOND = 200;

  public static String STORAGE_PATH;

  /**
   * These two are first built when the class loads, before STORAGE_PATH has been assigned;
   * initContext builds them again, so read them only after it has run.
   */
  public static String MODEL_ZIP_PATH = STORAGE_PATH + "/cytalin_face_model.zip";
  public static String MODEL_PATH = STORAGE_PATH + "/model";
  public static boolean SAVE_IMAGE = false;

  //线程池个数设置
  public static int SAVE_IMAGE_THREADS = 1;


  /**
   * Sets STORAGE_PATH first, because both model paths below are made from it.
   */
  public static void initContext(Context context) {
    STORAGE_PATH = context.getExternalFilesDir(null).getAbsolutePath();

    MODEL_ZIP_PATH = STORAGE_PATH + "/cytalin_face_model.zip";
    MODEL_PATH = STORAGE_PATH + "/model";
  }
}
