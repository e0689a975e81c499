// Stand-in for PRDownloader's DownloadRequest (com.mindorks.android:prdownloader, not served).
// start() runs on a thread: it connects through the HttpClient, writes <dir>/<name>.temp,
// renames it to <dir>/<name> and calls the listeners on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.httpclient.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final HttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Stored but never called: this stub has no pause or cancel, unlike PRDownloader, whose
     * pause(id) and cancel(id) trigger these listeners.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    public DownloadRequest(String url, String dirPath, String fileName, HttpClient client) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.client = client;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        onStartOrResumeListener = l;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        onPauseListener = l;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        onCancelListener = l;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        onProgressListener = l;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        new Thread(() -> run(listener), "PRDownloader").start();
        // Ids here simply count up from 1 per start() call, unlike PRDownloader, which derives the
        // id from the url, folder and file name, so the same download gets the same id.
        return IDS.incrementAndGet();
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        File temp = new File(dirPath, fileName + ".temp");
        try {
            client.connect(this);
            int code = client.getResponseCode();
            if (code >= 400) {
                Error error = new Error(false, true, "HTTP " + code);
                main.post(() -> listener.onError(error));
                return;
            }
            long total = client.getContentLength();
            long done = 0;
            try (InputStream in = client.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!temp.renameTo(new File(dirPath, fileName))) {
                throw new IOException("rename failed: " + temp);
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException e) {
            Error error = new Error(true, false, String.valueOf(e));
            main.post(() -> listener.onError(error));
        } finally {
            client.close();
        }
    }

    public HashMap<String, List<String>> getHeaders() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public int getReadTimeout() {
        // Fixed at 20000 ms here, as is the connect timeout below, whatever the config or request
        // says; PRDownloader takes both from its config or the request builder.
        return 20000;
    }

    public int getConnectTimeout() {
        return 20000;
    }

    public long getDownloadedBytes() {
        // Fixed at 0 here, unlike PRDownloader, which reports the bytes already saved so that a
        // paused download can resume from them.
        return 0;
    }

    public String getUserAgent() {
        return "PRDownloader";
    }
}
