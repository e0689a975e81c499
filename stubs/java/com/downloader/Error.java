// Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader, not served).
package com.downloader;

public class Error {
    private final boolean connectionError;
    private final boolean serverError;
    private final String message;

    public Error(boolean connectionError, boolean serverError, String message) {
        this.connectionError = connectionError;
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
