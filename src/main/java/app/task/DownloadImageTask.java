/*
 * Downloads the image at a URL with a GET request, writes it into an images subdirectory, and
 * emits true once the file is complete. The constructor picks an extension from the end of the
 * URL. When the observable is subscribed, buildFileName passes that extension to
 * GetAntiFraudPlugin.createFileName to name the saved file. Failures while opening, reading or
 * writing reach the subscriber through onError, while failures while closing streams are only
 * printed.
 */
package app.task;

import android.content.Context;
import android.util.Log;

import com.enniu.android.welvatra.domain.UseCase;
import com.u51.android.jsbridgeweb.util.FileUtil2;
import com.u51.android.jsbridgeweb.util.GetAllHybridAPIsInfoPlugin;
import com.u51.android.jsbridgeweb.util.GetAntiFraudPlugin;

import rx.Observable;
import rx.Subscriber;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends UseCase {
    public String extension;
    public Context context;
    public String url;

    /**
     * The url must be non-null, because detectExtension lowercases it before any request is made.
     */
    public DownloadImageTask(Context context, String url) {
        this.context = context;
        this.url = url;
        detectExtension(url);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HttpURLConnection connection = null;
                InputStream in = null;
                FileOutputStream fileOutputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    URL httpUrl = new URL(url);
                    connection = (HttpURLConnection) httpUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read waits are each capped at 10 seconds, and a timeout surfaces
                    // as an IOException that ends in onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    in = connection.getInputStream();
                    // For any status other than 200 an error is emitted and no value.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        String fileName = buildFileName();
                        String filePathName = FileUtil2.getSdSubDir("51zhangdan", "images") + File.separator + fileName;
                        File file = new File(filePathName);
                        // An earlier file with the same name is removed and recreated empty, so
                        // the saved image never keeps leftover bytes.
                        if (file.exists()) {

                            file.delete();
                        }
                        file.createNewFile();

                        fileOutputStream = new FileOutputStream(file);

                        // Reads arrive in chunks of at most 10 KB, but this 2 MB buffer keeps them
                        // in memory until it fills, so an image under 2097152 bytes reaches the
                        // file only at the flush below.
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 2 * 1024 * 1024);
                        byte[] buffer = new byte[10 * 1024];
                        int length = 0;
                        while ((length = in.read(buffer)) > -1) {
                            bufferedOutputStream.write(buffer, 0, length);
                            Log.e("DownloadBitmapTask", "" + length);
                        }
                        // Flushing before the file is handed to GetAllHybridAPIsInfoPlugin puts
                        // every downloaded byte on disk by the time it receives the file.
                        bufferedOutputStream.flush();
                        new GetAllHybridAPIsInfoPlugin(context, file);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        throw new IOException("Unexpected response code " + connection.getResponseCode());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // Close errors are only printed here, so they never replace a result or error
                    // already sent to the subscriber.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final String buildFileName() {
        return GetAntiFraudPlugin.createFileName(extension);
    }

    /**
     * Only the trailing letters are compared, ignoring case and without needing a dot: "a.PNG"
     * gives "png", "a.jpeg" fails the jpg test and gives "jpeg", and "a.webp" or a URL ending in a
     * query string falls back to "jpg".
     */
    public final void detectExtension(String url) {
        //1、认为url末尾的字母就是图片的类型：jpg,png
        if (url.toLowerCase().endsWith("jpg")) {
            extension = "jpg";
        } else if (url.toLowerCase().endsWith("jpeg")) {
            extension = "jpeg";
        } else if (url.toLowerCase().endsWith("png")) {
            extension = "png";
        } else if (url.toLowerCase().endsWith("gif")) {
            extension = "gif";
        } else {
            extension = "jpg";
        }
    }
}
