/*
 * Bridge plugin that turns an analytics event from the web or Flutter side into two log records.
 * handle reads the page, event, message and element fields and the optional rqd and rsd objects,
 * maps event_type to a logger type, and passes everything to logEvent. logEvent copies the maps.
 * Only when a page code is present, it sends one record to U51_ZIP and a second to UMENG with a
 * combined page key and message.
 */
package com.talteza.auto.pg

import android.text.TextUtils
import app.appctx.LoggerManager
import app.bridge2.JsHost
import app.bridge2.JsPlugin2
import app.bridge2.JsResponses
import app.bridge2.JsWebView
import com.u51.android.annotationsprocessors.annotations.JsPlugin
import com.u51.android.annotationsprocessors.annotations.PgReturn
import com.u51.loggerkit.microlog.platform.LoggerPlat
import com.u51.loggerkit.microlog.type.LoggerEventType
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

@JsPlugin(name = "simpleLogEvent", version = 1)
class SimpleLogEventPlugin : JsPlugin2() {

    override fun getPluginName(): String = "simpleLogEvent"

    override fun init2(host: JsHost?, webView: JsWebView?) {
        // no-op
    }

    @PgReturn
    public override fun handle(json: String?): Boolean {
        try {
            // Missing fields read as empty strings through optString, so only malformed JSON
            // reaches the catch below.
            val args = JSONObject(json ?: "{}")
            val pageCode = args.optString("page_code")
            val eventCode = args.optString("event_code")
            val msg = args.optString("message")
            val elementText = args.optString("element_text")
            val elementValue = args.optString("element_value")

            // Both extra-data maps start with pageType = flutter; a JSON entry with the same key
            // overwrites it because the loop puts afterwards.
            val rqd = LinkedHashMap<String, String>().apply {
                this["pageType"] = "flutter"
            }
            // Each value becomes a string through optString, so numbers and nested objects arrive
            // as their text; without an rqd object the map holds only pageType.
            args.optJSONObject("rqd")?.let { rqdJson ->
                rqdJson.keys().forEach { k ->
                    val v = rqdJson.optString(k)
                    rqd[k] = v
                }
            }

            val rsd = LinkedHashMap<String, String>().apply {
                this["pageType"] = "flutter"
            }
            args.optJSONObject("rsd")?.let { rsdJson ->
                rsdJson.keys().forEach { k ->
                    val v = rsdJson.optString(k)
                    rsd[k] = v
                }
            }

            val eventTypeStr = args.optString("event_type", "click")
            // Unknown or missing types fall back to CLICK, e.g. event_type "scroll" is logged as a
            // click.
            val loggerEventType = when (eventTypeStr) {
                "click" -> LoggerEventType.CLICK
                "view" -> LoggerEventType.VIEW
                "conview" -> LoggerEventType.CONVIEW
                else -> LoggerEventType.CLICK
            }

            logEvent(
                type = loggerEventType,
                pageCode = pageCode,
                eventCode = eventCode,
                elementId = null,
                elementText = elementText,
                msg = msg,
                elementValue = elementValue,
                eventRemark = null,
                rqdMap = rqd,
                rsdMap = rsd
            )
            callback.sendResult(JsResponses.buildResponseWithValue(0, "success", "Result", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.complete(false)
            return false
        }
        return true
    }

    /**
     * Joins two strings with an underscore, dropping empty ones: ("btn", "ok") gives "btn_ok",
     * ("btn", "") gives "btn", ("", "") gives "".
     */
    private fun joinNonEmpty(a: String?, b: String?): String? {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) return ""
        if (TextUtils.isEmpty(a)) return b
        if (TextUtils.isEmpty(b)) return a
        return a + "_" + b
    }

    /**
     * Same rule as joinNonEmpty, used for the page and event codes; ("home", "tap") becomes
     * "home_tap".
     */
    private fun joinTrackKey(a: String?, b: String?): String? {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) return ""
        if (TextUtils.isEmpty(a)) return b
        if (TextUtils.isEmpty(b)) return a
        return a + "_" + b
    }

    fun logEvent(
        type: LoggerEventType,
        pageCode: String?,
        eventCode: String?,
        elementId: String? = null,
        elementText: String? = null,
        msg: String? = null,
        elementValue: String? = null,
        eventRemark: String? = null,
        rqdMap: Map<String, Any?>? = null,
        rsdMap: Map<String, Any?>? = null
    ) {
        // The builders get fresh copies rather than the caller's maps; rqd is an empty map when
        // none is given, while rsd stays null.
        val rqd = hashMapOf<String, Any?>()
        rqdMap?.forEach { (k, v) -> rqd[k] = v }
        val rsd = rsdMap?.let { original ->
            hashMapOf<String, Any?>().apply { original.forEach { (k, v) -> this[k] = v } }
        }
        // A null or empty page code sends nothing to either platform.
        if (!TextUtils.isEmpty(pageCode)) {
            LoggerManager.LogBuilder
                .create()
                .setPlatform(LoggerPlat.U51_ZIP)
                .setEventType(type)
                .setCurrentPage(pageCode)
                .setCurrentEvent(eventCode)
                .setMsg(msg)
                .setElementId(elementId)
                .setElementText(elementText)
                .setEventValue(elementValue)
                .setRqd(rqd)
                .setRsd(rsd)
                .setEventRemark(eventRemark)
                .send()

            // The UMENG record uses page_event as its page, joins element text with the message,
            // and sets no rsd or remark.
            LoggerManager.LogBuilder
                .create()
                .setPlatform(LoggerPlat.UMENG)
                .setEventType(type)
                .setCurrentPage(joinTrackKey(pageCode, eventCode))
                .setCurrentEvent(eventCode)
                .setMsg(joinNonEmpty(elementText, msg))
                .setElementId(elementId)
                .setElementText(elementText)
                .setEventValue(elementValue)
                .setRqd(rqd)
                .send()
        }
    }

    companion object
}
