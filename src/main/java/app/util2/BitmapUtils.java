/*
 * Builds a memory-bounded Bitmap from image bytes, encodes a Bitmap as full-quality JPEG bytes
 * while recycling it, and shrinks large bitmaps to 80x80 thumbnails.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * 复杂Bitmap避免OOM压缩
     *
     * @param imgData 图片数据
     * @return bitmap
     */
    public static Bitmap decodeSampledBitmap(byte[] imgData) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, so the probe allocates no pixel
        // memory; imgData must be non-null because its length is read.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);

        int nWidth = options.outWidth;
        int nHeight = options.outHeight;

        // The size estimate uses 2 bytes per pixel, matching RGB_565, and the cap is 10 MiB
        // (10,485,760 bytes).
        int nSize = nWidth * nHeight * 2;
        int nMaxSize = 10 * 1024 * 1024;
        int inSample = 1;
        // Each halving quarters the estimate: 4000x3000 gives 24,000,000 bytes, so one pass yields
        // inSample 2 at 2000x1500 and 6,000,000 bytes, which is under the cap.
        while (nSize > nMaxSize) {
            inSample *= 2;
            nWidth /= 2;
            nHeight /= 2;
            nSize = nWidth * nHeight * 2;
        }
        options.inSampleSize = inSample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
    }


    /**
     * convert bitmap to jpeg_bytes, distroy bitmap at the same time
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        byte[] jpegData = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            jpegData = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because recycling happens in finally, the caller's bitmap is unusable after this
            // call, even when compression failed and null is returned.
            if (!bitmap.isRecycled()) {//当bitmap不等于null，并且bitmap尚未被回收时，调用recycle回收bitmap
                bitmap.recycle();
            }
        }

        return jpegData;
    }

    /**
     * 超过32KB时压缩为80x80的缩略图
     *
     * @param bitmap 原图
     * @return 压缩后的图
     */
    public static Bitmap compressThumbnail(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        long imageLength = bitmap.getByteCount();
        float imageKB = imageLength / 1024f;
        // getByteCount depends on the config: a 100x100 ARGB_8888 bitmap is 40,000 bytes, about 39
        // KB, so it is thumbnailed, while the same image at RGB_565 is about 19.5 KB and is
        // returned unchanged.
        if (imageKB > 32) {
            try {
                // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the source, so callers must
                // use only the returned bitmap.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return bitmap;
        }
        return null;
    }
}
