/*
 * Thin wrappers over Android Log that prefix every tag, e.g. tag Push becomes Vala-android-Push.
 */
package com.talteza.auto.utils

import android.util.Log

object LogUtil {

    fun logDebug(tag: String, str: String) {
        Log.d("Vala-android-$tag", str)
    }

    fun logError(tag: String, str: String) {
        Log.e("Vala-android-$tag", str)
    }
}
