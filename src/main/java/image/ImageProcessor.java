/*
 * Reads an image from a content URI in two passes: the bounds first, then the pixels at a
 * power-of-two sample size. It writes the result as JPEG into the folder that initSaveDir set, so
 * initSaveDir is called before compressImage.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses a photo a page's file input took with the camera: at most 1280 px on its longer side,
 * JPEG quality 80, into the cache folder "hybrid_images".
 */
public class ImageProcessor {

    private static final int MAX_SIDE = 1280;
    private static File saveDir;

    public static void initSaveDir(Context context) {
        saveDir = new File(context.getCacheDir(), "hybrid_images");
        saveDir.mkdirs();
    }

    public static File compressImage(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is decoded here, so no pixel memory is taken for the measurement.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles until the longer side fits. For 4000 px, 4000/1 and 4000/2 exceed
        // 1280 but 4000/4 = 1000 does not, so the size is 4. Because halving is the only step, the
        // result can end well under 1280.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The stream is opened a second time because the bounds pass has already read the first
        // one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        File file = new File(saveDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }
}
