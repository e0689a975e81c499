/*
 * Bridge plugin that answers every call with the fixed build type "release" under the key "data",
 * whatever argument it receives.
 */
package com.talteza.auto.pg

import app.bridge2.JsHost
import app.bridge2.JsPlugin2
import app.bridge2.JsResponses
import app.bridge2.JsWebView
import com.u51.android.annotationsprocessors.annotations.JsPlugin

/**
 * 返回不同打包方式 debug；release
 */
@JsPlugin(name = "u51GetBuildConfiguration", version = 1)
class BuildConfigPlugin : JsPlugin2() {
    override fun getPluginName(): String {
        return "u51GetBuildConfiguration"
    }

    override fun init2(host: JsHost?, webView: JsWebView?) {

    }

    override fun handle(json: String?): Boolean {
        return try {
            // The reply is a string literal and does not depend on the JSON argument, which may be
            // null.
            callback.sendResult(JsResponses.buildResponseWithValue(0, "success", "data", "release"))
            true
        } catch (e: Exception) {
            callback.complete(false)
            false
        }
    }

    companion object
}
