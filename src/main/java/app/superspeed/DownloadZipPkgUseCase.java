/*
 * Downloads a zip package over HTTP into a local directory and reports the outcome through an
 * RxJava observable. The constructor fixes the name, URL, cache key and target directory. On each
 * subscription, buildUseCaseObservable runs a blocking OkHttp call and streams the body to a file
 * named from the package name and the URL's file name. It then emits one ZipDownloadResult
 * carrying name, cache key and absolute path before completing. Any IOException is logged and
 * delivered through onError instead.
 */
package app.superspeed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.enniu.android.welvatra.domain.UseCase;
import rx.Observable;
import rx.Subscriber;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.superspeed2.SuperSpeedFileUtils;
import logging.Logger;

public class DownloadZipPkgUseCase extends UseCase {
    public String name;
    public String url;
    public String cacheKey;
    public String saveDir;

    public DownloadZipPkgUseCase(@NonNull String name, @NonNull String url, @NonNull String cacheKey, String saveDir) {
        this.name = name;
        this.url = url;
        this.cacheKey = cacheKey;
        // A null or empty saveDir falls back to the directory SuperSpeedFileUtils returns for
        // "temp".
        if (TextUtils.isEmpty(saveDir)) {
            this.saveDir = SuperSpeedFileUtils.getCacheDir("temp");
        }
        else {
            this.saveDir = saveDir;
        }
    }

    @Override
    public Observable buildUseCaseObservable() {
        // All work happens inside the subscribe callback, so nothing is fetched until something
        // subscribes, and each new subscription downloads again on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<ZipDownloadResult>() {
            @Override
            public void call(Subscriber<? super ZipDownloadResult> subscriber) {
                Logger.info("SuperSpeed_DownloadZipPkgCase", url + " 下载开始 ~");
                ZipDownloadResult result = new ZipDownloadResult();
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    Response response = client.newCall(request).execute();
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException so it reaches the subscriber by the
                    // same onError path as network failures.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code() + " for " + url);
                    }
                    // The package name prefixes the file, e.g. name "shop" with a URL whose file
                    // name is "v2.zip" gives "shop_v2.zip"; an existing file of that name is
                    // overwritten.
                    String fileName = name + "_" + SuperSpeedFileUtils.getFileName(url);
                    File file = new File(saveDir, fileName);
                    fos = new FileOutputStream(file);
                    response.body().contentLength();
                    // Copies the body in 2048-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    String absolutePath = file.getAbsolutePath();
                    Logger.info("SuperSpeed_DownloadZipPkgCase", url + " 下载成功 => " + absolutePath);
                    result.setName(name);
                    result.setCacheKey(cacheKey);
                    result.setPath(absolutePath);
                    // onNext and onCompleted are reached only after the whole body has been
                    // written and flushed.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    Logger.error("SuperSpeed_DownloadZipPkgCase", Log.getStackTraceString(e));
                    subscriber.onError(e);
                } finally {
                    // Runs on success and failure alike; a close failure is only logged, since
                    // onNext or onError has already been sent.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        Logger.error("SuperSpeed_DownloadZipPkgCase", Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
