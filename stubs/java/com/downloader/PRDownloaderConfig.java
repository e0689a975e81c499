// Stand-in for PRDownloader's PRDownloaderConfig (com.mindorks.android:prdownloader, not served).
package com.downloader;

import com.downloader.httpclient.HttpClient;

public class PRDownloaderConfig {
    final HttpClient httpClient;

    private PRDownloaderConfig(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private HttpClient httpClient;

        public Builder setHttpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /**
         * The client stays null unless setHttpClient was called, unlike PRDownloader, whose
         * builder defaults to its own HTTP client; a null client makes RequestBuilder.build()
         * throw NullPointerException.
         */
        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(httpClient);
        }
    }
}
