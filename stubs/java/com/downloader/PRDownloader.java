// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served): download(url, dir,
// name).build() gives a DownloadRequest whose start() fetches through the configured HttpClient.
package com.downloader;

import android.content.Context;

import com.downloader.httpclient.HttpClient;
import com.downloader.request.DownloadRequest;

public final class PRDownloader {
    static HttpClient httpClient;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        httpClient = config.httpClient;
    }

    public static RequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, dirPath, fileName);
    }

    public static class RequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        RequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName, httpClient.clone());
        }
    }
}
