/*
 * Passes JPEG encoding, BGR-to-JPEG conversion and rotation through to
 * com.cytalin.libcommon.utility.ImageUtil. It adds two local helpers: one encodes packed ARGB ints
 * as a JPEG by way of a temporary ARGB_8888 bitmap, and the other crops a bitmap from its top-left
 * corner.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Bitmap;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.IOException;

public class ImageUtil {
  private static final String TAG = "ImageUtil";

  public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int qualityLevel) throws IOException {
    return com.cytalin.libcommon.utility.ImageUtil.convertBitmapToJPEGByteArray(bitmap, qualityLevel);
  }

  public static byte[] convertARGBDataToJpegByteArray(int[] argbData, int width,int height, int qualityLevel) {
    // Concatenating the array logs its object reference, not the pixel values.
    LogUtil.d(TAG, "convertARGBDataToJpegByteArray: width: " + width + ", height: " + height + " , " +
        "argb raw data: " + argbData);

    // Missing data or a non-positive size gives null, which a caller can tell apart from the empty
    // array returned when encoding fails.
    if (argbData == null || width <= 0 || height <= 0)
      return null;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config
        .ARGB_8888);

    // Reads width*height ints from offset 0, one row every width ints; a shorter array makes
    // setPixels throw.
    bitmap.setPixels(argbData, 0, width, 0, 0, width, height);

    // Starting with an empty array means an encoding failure returns zero bytes instead of null.
    byte[] data = new byte[0];

    try {
      data = convertBitmapToJPEGByteArray(bitmap, qualityLevel);
    } catch (IOException e) {
      LogUtil.e(TAG, "bitmap change to jpeg failed\uff0c " + e.getLocalizedMessage());
    }

    return data;
  }

  public static byte[] BGR2JPG(byte[] bgr_frame, int image_w, int image_h,
                               int quality) {
    return com.cytalin.libcommon.utility.ImageUtil.BGR2JPG(bgr_frame, image_w, image_h, quality);
  }

  public static Bitmap getRotateBitmap(Bitmap bmp, float rotateDegree) {
    return com.cytalin.libcommon.utility.ImageUtil.getRotateBitmap(bmp, rotateDegree);
  }

  public static Bitmap getSubBitmap(
      Bitmap bitmap, int subWidth, int subHeight) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // crop size is not allowed to be larger than size of origin image !!
    int realSubWidth = Math.min(width, subWidth);
    // Each side is clamped to the source. For example, a 640x480 bitmap with a request of 800x300
    // gives 640x300.
    int realSubHeight = Math.min(height, subHeight);

    // The crop always starts at (0,0); a requested width or height of zero or less makes
    // createBitmap throw.
    return Bitmap.createBitmap(bitmap, 0, 0, realSubWidth, realSubHeight);
  }

}
