/*
 * Receives a download's percentage progress, then either the saved absolute path or the error.
 */
package com.u51.android.security.net.utils

interface DownloadCallback {

    /**
     * progress callback
     */
    fun progress(f: Float)

    fun success(path: String)

    fun failure(e: Exception)
}
