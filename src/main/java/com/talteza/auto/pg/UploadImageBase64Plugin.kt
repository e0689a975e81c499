/*
 * Uploads an image received as base64 from the JS bridge. The string is decoded, re-encoded as
 * JPEG until it fits a size limit, written to a temp file and posted as multipart through
 * UploadService. The first returned URL is answered as {"url": ...}. The work runs on
 * Dispatchers.IO in the activity's lifecycleScope, so handle returns true before the upload
 * finishes.
 */
package com.talteza.auto.pg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bridge2.JsHost
import app.bridge2.JsPlugin2
import app.bridge2.JsResponses
import app.bridge2.JsWebView
import com.google.gson.annotations.SerializedName
import com.u51.android.annotationsprocessors.annotations.JsPlugin
import com.blankj.utilcode.util.GsonUtils
import com.talteza.auto.welvatra.ServiceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.mime.TypedFile
import java.io.ByteArrayOutputStream
import java.io.File

@JsPlugin(name = "uploadImageWithBase64", version = 1)
class UploadImageBase64Plugin: JsPlugin2() {

    companion object

    /**
     * The call returns its result directly rather than through a callback, which is why it runs
     * only inside the IO coroutine.
     */
    interface UploadService {
        @Multipart
        @POST("/sfs-gateway/api/v2/upload")
        fun uploadPic(@Part("multipartRequest") fileStream: TypedFile?): UploadResponse?
    }

    class UploadResponse {
        @SerializedName("urls")
        val urls: List<String>? = null
    }

    override fun getPluginName(): String {
        return "uploadImageWithBase64"
    }

    override fun init2(jsHost: JsHost?, webView: JsWebView?) {}

    override fun handle(paramBundle: String?): Boolean {
        if (paramBundle.isNullOrEmpty()){
            callback.respond(JsResponses.buildResponse(-1, "参数不可为空"))
            return false
        }
        try {
            val paramJSON = JSONObject(paramBundle)
            // getString throws when data is missing, and the outer catch reports that as a
            // parameter error.
            val base64Str = paramJSON.getString("data")
            if (host.activity is LifecycleOwner){
                (host.activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val data = decodeAndCompress(base64Str)
                        val url = uploadImage(data)
                        val result = JsResponses.buildResponseWithJson(0,"success","Result", GsonUtils.toJson(mapOf("url" to url)))
                        callback.respond(result)
                    } catch (e: Exception) {
                        // Failures in decoding, compression, file writing or the network all end
                        // here and answer -1 from the background thread.
                        e.printStackTrace()
                        callback.respond(JsResponses.buildResponse(-1, "上传失败"))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.respond(JsResponses.buildResponse(-1, "参数错误"))
            return false
        }
        return true
    }

    private fun decodeAndCompress(base64Str: String): ByteArray {
        // 第一步，将base64转为byte数组
        var base64Str = base64Str
        // Restores '+' characters that arrive as spaces, as form-style URL decoding produces.
        base64Str = base64Str.replace(" ", "+")
        val data = Base64.decode(base64Str, Base64.NO_WRAP)
        // 第二步，进行压缩
        val out = ByteArrayOutputStream()
        // Bytes that are not a decodable image give null here, and the compress call below then
        // throws.
        var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Quality steps 100, 94, ... down to 4 while the output exceeds 5,242,880 bytes. If even
        // quality 4 is too large, that output is returned anyway.
        while (out.toByteArray().size > 5 * 1024 * 1024 && quality > 6) {
            out.reset()
            quality -= 6
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return out.toByteArray()
    }

    private fun uploadImage(data: ByteArray): String{

        var file = File.createTempFile("cache", ".jpg", host.activity.cacheDir)
        // createTempFile already made an empty file, so this delete and recreate only reset it
        // before writing.
        if (file.exists()){
            file.delete()
        }
        file.createNewFile()
        file.writeBytes(data)

        var r: UploadResponse? = null
        val f = TypedFile("image/jpg", file)
        try{
            r = ServiceClient.getInstance("https://upload.example")
                .getService(UploadService::class.java)
                .uploadPic(f)
        } finally {
            // Removes the temp file whether the upload returns or throws.
            file.delete()
        }
        // A null response or an empty urls list gives an empty string, which is still reported as
        // success.
        return r?.urls?.firstOrNull()?:""
    }

}
