// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// its image helper (JPEG encoding, BGR frames, rotation).
package com.cytalin.libcommon.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int qualityLevel) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, qualityLevel, out)) {
            throw new IOException("JPEG encoding failed");
        }
        return out.toByteArray();
    }

    /** Packed 3-byte B,G,R pixels, row by row, to JPEG; null if the frame is too short. */
    public static byte[] BGR2JPG(byte[] bgr, int width, int height, int quality) {
        if (bgr == null || width <= 0 || height <= 0 || bgr.length < width * height * 3) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int b = bgr[3 * i] & 0xff, g = bgr[3 * i + 1] & 0xff, r = bgr[3 * i + 2] & 0xff;
            argb[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        try {
            return convertBitmapToJPEGByteArray(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888), quality);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getRotateBitmap(Bitmap bmp, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }
}
