/*
 * Acts as a generic HTTP proxy for the JS bridge. handle reads a JSON request, splits its url into
 * a base (scheme plus authority) and a relative path, and sends it through a Retrofit-built
 * HttpRequestService. handle returns true as soon as the call is subscribed. The outcome reaches
 * the inherited callback later, through sendResult or sendError. Input errors are reported through
 * sendError before any request is made.
 */
package com.talteza.auto.pg

import android.net.Uri
import app.bridge2.JsCallback
import app.bridge2.JsHost
import app.bridge2.JsPlugin2
import app.bridge2.JsResponses
import app.bridge2.JsWebView
import com.google.gson.reflect.TypeToken
import com.u51.android.annotationsprocessors.annotations.JsPlugin
import com.blankj.utilcode.util.GsonUtils
import com.talteza.auto.welvatra.BaseSubscriber
import com.talteza.auto.welvatra.RetrofitClient
import rx.Observable
import org.json.JSONObject
import java.lang.reflect.Type

@JsPlugin(name = "httpRequest", version = 1)
class HttpRequestPlugin: JsPlugin2() {

    companion object {}

    override fun getPluginName(): String {
        return "httpRequest"
    }

    override fun init2(jsHost: JsHost?, webView: JsWebView?) {}

    override fun handle(paramBundle: String?): Boolean {
        if (paramBundle.isNullOrBlank()) {
            sendError(callback, -1, "请求参数不可为空")
            return false
        }

        try {
            val paramJSON = JSONObject(paramBundle)
            val method = paramJSON.optString("method")
            var url = paramJSON.optString("url")
            if (url.startsWith("/")){
                url = url.substring(1)
            }
            val uri = Uri.parse(url)
            val host = uri.host
            val path = uri.path?.removePrefix("/")
            if (host.isNullOrBlank()){
                sendError(callback, -1, "host不能为空")
                return false
            }
            if (path.isNullOrBlank()){
                sendError(callback, -1, "path不能为空")
                return false
            }
            // A missing or malformed head gives an empty map. The source header is set last, so
            // any caller-supplied source value is replaced.
            val header = parseStringMap(paramJSON.optString("head")).toMutableMap()
            header["source"] = "flutter"
            val query = parseStringMap(paramJSON.optString("query"))
            var body = paramJSON.optString("body")
            // Unlike head and query, body parsing has no guard, so a body that is not a JSON
            // object throws into the outer catch. A null parse result becomes an empty map.
            val request = parseBodyMap(body)
            val requestService = RetrofitClient.getInstance("${uri.scheme}://${uri.authority}", header).getService(HttpRequestService::class.java)
            // Matching is case-sensitive: anything other than exactly POST, DELETE or PUT,
            // including a missing method, becomes GET. GET and DELETE send no body.
            var requestCall: Observable<Any> = when (method) {
                "POST" -> requestService.requestPostAsync(path, query, request)
                "DELETE" -> requestService.requestDeleteAsync(path, query)
                "PUT" -> requestService.requestPutAsync(path, query,request)
                else -> requestService.requestGetAsync(path, query)
            }
            requestCall.subscribe(object : BaseSubscriber<Any?>() {
                override fun onFinished() {}
                override fun onFailed(code: Int, msg: String?) {
                    sendError(callback, code, msg)
                }

                override fun onSuccess(data: Any?) {
                    sendResult(callback, data)
                }

            })


        } catch (e: Throwable) {
            e.printStackTrace()
            // Failures while building or subscribing the request, such as invalid JSON, answer
            // with a bare false instead of an error code.
            callback.respondResult(false)
            return false
        }
        return true
    }

    /**
     * Blank input and any parse failure both give an empty map, so bad headers or queries do not
     * abort the request.
     */
    private fun parseStringMap(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return mutableMapOf()
        return try {
            val type: Type = object : TypeToken<Map<String, String>>() {}.type
            GsonUtils.fromJson<Map<String, String>>(json, type)
        }
        catch (_: Exception) {
            mutableMapOf()
        }
    }

    private fun parseBodyMap(body: Any): Map<String, Any> {
        val map = GsonUtils.fromJson<Map<String, Any>>(if (body is String) body else GsonUtils.toJson(body), object : TypeToken<Map<String, Any>>() {}.type)
        return map?:mutableMapOf()
    }

    private fun sendError(callback: JsCallback, code: Int, msg: String?) {
        val returnObj = JsResponses.buildResponseWithValue(code, msg, "Result", null)
        callback.respond(returnObj)
    }

    private fun sendResult(callback: JsCallback, result: Any?) {

        if (result != null) {
            // A non-null result is sent as its toString() text, not serialized through Gson.
            val returnObj = JsResponses.buildResponseWithValue(0,"success","Result",result.toString())
            callback.respond(returnObj)
        }
        else {
            val returnObj = JsResponses.buildResponse(0, "success")
            callback.respond(returnObj)
        }
    }


}
