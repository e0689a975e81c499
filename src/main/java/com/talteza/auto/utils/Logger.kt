/*
 * Passes each tag and message unchanged to LogUtil.logDebug.
 */
package com.talteza.auto.utils

object Logger {

    fun log(tag: String, msg: String) {
        LogUtil.logDebug(tag, msg)
    }
}
