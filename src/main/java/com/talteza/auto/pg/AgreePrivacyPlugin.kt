/*
 * Bridge plugin that records the user's privacy consent and then starts the app's modules. When
 * "agree" is true, handle stores the consent time and turns on the auth-only flag. After any
 * successful parse it runs module initialization and replies with code 0.
 */
package com.talteza.auto.pg

import app.bridge2.JsHost
import app.bridge2.JsPlugin2
import app.bridge2.JsResponses
import app.bridge2.JsWebView
import com.u51.android.annotationsprocessors.annotations.JsPlugin
import com.talteza.auto.utils.AgreementUtil
import org.json.JSONObject
import startup.ModuleInitializer
import user.sdk.FeatureFlags

@JsPlugin(name = "u51AgreePrivacy", version = 1)
class AgreePrivacyPlugin : JsPlugin2() {

    override fun getPluginName(): String = "u51AgreePrivacy"

    override fun init2(host: JsHost?, webView: JsWebView?) {
        // no-op
    }

    override fun handle(json: String?): Boolean {
        return try {
            val arg = JSONObject(json ?: "{}")
            // getBoolean throws when "agree" is absent or not a boolean, so the catch is taken and
            // module initialization is skipped.
            if (arg.getBoolean("agree")) {
                AgreementUtil.markAgreed()
                FeatureFlags.setAuthOnly(true)
            }
            ModuleInitializer.initModules()
            callback.sendResult(JsResponses.buildResponseWithValue(0, "success", "Result", ""))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            callback.complete(false)
            false
        }
    }

    companion object
}
