/*
 * Downloads a URL over OkHttp and streams the response body into a local file. The download either
 * runs on OkHttp's background thread and reports through callbacks, or blocks the caller's thread.
 * Both entry points build a fresh client and request, then pass the response to saveFile. saveFile
 * copies the body in 2048-byte chunks, reports progress and success through the optional
 * DownloadCallback, and closes both streams. Errors from saveFile surface as exceptions, and the
 * async path turns them into failure callbacks.
 */
package com.u51.android.security.net.utils

import com.squareup.okhttp.Callback
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object DownloadUtils {

    private fun saveFile(response: Response, path: String, callback: DownloadCallback? = null) {
        val buf = ByteArray(2048)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            //获取相应的流
            inputStream = response.body().byteStream()
            // A non-2xx status throws before the FileOutputStream is opened, so the target path is
            // not created or truncated; the already-opened body stream is still closed in finally.
            if (!response.isSuccessful) {
                throw IOException("Unexpected code " + response.code())
            }
            val fileLength = response.body().contentLength()
            //创建本地文件
            val file = File(path)
            //创建文件输出流
            outputStream = FileOutputStream(file)
            var length = -1
            //已读字节累加
            var sumLength = 0L
            while( inputStream.read(buf).apply { length = this } != -1) {
                //写入本地文件
                outputStream.write(buf, 0, length)
                sumLength += length
                // Progress is reported only when the server gives a length, since contentLength is
                // -1 when unknown; for example, 4096 of 8192 bytes gives 50.0.
                if (fileLength > 0) {
                    val progress = sumLength * 1.0f / fileLength * 100
                    callback?.progress(progress)
                }
            }
            outputStream.flush()
            // Success fires only after every chunk has been written and flushed; any exception
            // skips it.
            callback?.success(file.absolutePath)
        }
        finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                inputStream?.close()
            } catch ( e: IOException) {
                e.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch ( e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun downloadFile(url: String?, filePath: String, callback: DownloadCallback?) {
        // A null or empty url returns silently without invoking any callback.
        url?.takeIf { it.isNotEmpty() } ?: return
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(request: Request, e: IOException) {
                callback?.failure(e)
            }

            override fun onResponse(response: Response) {
                try {
                    saveFile(response, filePath, callback)
                } catch (e: Exception) {
                    callback?.failure(e)
                }

            }
        })

    }

    @Throws(IOException::class)
    fun downloadFileSync(url: String, filePath: String) {
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .build()
        val response = okHttpClient.newCall(request).execute()
        // No callback is passed, so progress and success are not reported and errors propagate to
        // the caller.
        saveFile(response, filePath)
    }
}
