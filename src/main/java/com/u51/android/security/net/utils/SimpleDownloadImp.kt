/*
 * Gives empty callback bodies, so subclasses override only the events they need.
 */
package com.u51.android.security.net.utils

open class SimpleDownloadImp : DownloadCallback {
    override fun progress(f: Float) {

    }

    override fun success(path: String) {

    }

    override fun failure(e: Exception) {

    }
}
