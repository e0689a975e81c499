/*
 * Decodes Base64 text with Android's DEFAULT flags into raw bytes, and decodeBitmap turns those
 * bytes into a Bitmap through BitmapFactory.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64Utils {
    public static Bitmap decodeBitmap(String image) {
        byte[] jpegData = decodeBase64(image);
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
    }

    public static byte [] decodeBase64(String image) {
        return Base64.decode(image, Base64.DEFAULT);
    }
}
