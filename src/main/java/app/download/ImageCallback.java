/*
 * Callback that hands back a downloaded bitmap together with the cache file path it was saved to.
 */
package app.download;

import android.graphics.Bitmap;

public interface ImageCallback {
    // 定义接口让它返回
    void onBitmapDownloaded(Bitmap bitmap, String filePath);


}
