/*
 * Downloads an image over HTTP GET on a background thread, writes the whole response body to one
 * fixed file in the app's cache directory, decodes that file into a Bitmap, and hands the bitmap
 * and the saved path to the callback on the main thread. The task reads the url field and ignores
 * its execute arguments. An empty url yields the placeholder decoded in the constructor and an
 * empty path. Any failure yields null. Every task writes to the same cache file.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.ShareConfig;

public class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {
    public Context context;
    public String url;
    public Bitmap placeholder;
    /**
     * Stays "" until a download is fully written, so the placeholder and failure results reach the
     * callback with an empty path.
     */
    public String filePath = "";
    public ImageCallback listener;

    // 写一个构造函数
    public ImageDownloadTask(Context context, String url, ImageCallback listener) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        // Decoded on the constructing thread, even when a url is given and the placeholder is
        // never returned.
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), ShareConfig.appIconRes);
    }

    /**
     * Constant name, so a later download replaces the file an earlier task saved.
     */
    public final String getCacheFileName() {
        return "share_file";
    }

    @Override
    public Bitmap doInBackground(String... strings) {
        // 写要执行的耗时操作，也就是访问网絡的操作 1.检查链接是否为空，如果为空则返回默认图
        // 2. 通过HttpURLConnection方式开启网络链接
        if (TextUtils.isEmpty(url)) {
            // Returned without setting filePath.
            return placeholder;
        }

        HttpURLConnection urlConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            is = urlConnection.getInputStream();
            // Only status 200 leads to caching and any other code returns null; an IOException
            // from getInputStream above skips this check and also ends in null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String cacheAbsPath = context.getCacheDir().getAbsolutePath() + File.separator + getCacheFileName();
                File subCacheFile = new File(cacheAbsPath);
                // Discards any previous download held in the shared file before the new body is
                // written.
                if (subCacheFile.exists()) {
                    subCacheFile.delete();
                }
                subCacheFile.createNewFile();
                fos = new FileOutputStream(subCacheFile);
                // The 512 KB buffer collects 10 KB reads; the loop ends when read returns -1 at
                // end of stream.
                bos = new BufferedOutputStream(fos, 512 * 1024);
                byte[] b = new byte[10240];
                int c;
                while ((c = is.read(b)) > -1) {
                    bos.write(b, 0, c);
                    Log.e("DownloadBitmapTask", c + "");
                }
                // Flushed before decoding so every byte is on disk; the path is recorded only
                // after that.
                bos.flush();
                filePath = cacheAbsPath;
                // decodeFile returns null if the bytes are not a decodable image, while filePath
                // still holds the path.
                return BitmapFactory.decodeFile(cacheAbsPath);
            } else {
                return null;
            }
        } catch (IOException | OutOfMemoryError e) {

            e.printStackTrace();
        } finally {

            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException or OutOfMemoryError was caught.
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (listener != null) {
            // 返回Bitmap数据
            listener.onBitmapDownloaded(bitmap, filePath);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("loadBitmap filePath: ").append(filePath);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onCancelled(Bitmap bitmap) {
        super.onCancelled(bitmap);
    }

}
