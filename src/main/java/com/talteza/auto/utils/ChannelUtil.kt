/*
 * Works out the app's distribution channel name from the channel string read by ChannelReader and
 * caches it. getChannel computes it once per process with a double-checked lock. getOriginChannel
 * does the same but keeps its first value in a file under filesDir, so later runs reuse it. init
 * fills the origin value in a coroutine on ScopeUtils' scope.
 */
package com.talteza.auto.utils

import android.content.Context
import android.text.TextUtils
import apkchannel.ChannelReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ChannelUtil {
    /**
     * A blank value means not yet computed, which is what both getters test before locking.
     */
    private var channelName: String = ""
    private var originChannel: String = ""

    /**
     * 获取渠道名
     */
    fun getChannel(context: Context): String {
        if (channelName.isBlank()) {
            synchronized(this) {
                if (channelName.isBlank()) {
                    channelName = computeChannel(context)
                }
            }
        }

        return channelName
    }

    private fun computeChannel(context: Context): String {
        val packageName = ChannelReader.getChannel(context) ?: ""
        var channelName = ""
        if (!TextUtils.isEmpty(packageName)) {//获取渠道信息
            val platform = packageName.split("_").toTypedArray()
            // Everything after the first underscore becomes the name, e.g. "store_huawei_v2" gives
            // "huawei_v2"; a string without an underscore yields the fixed default.
            if (platform.size >= 2) {
                channelName = packageName.substring(platform[0].length + 1)
                // Each # becomes |, e.g. "a#b" becomes "a|b".
                channelName = channelName.replace("#", "|")
            }
        }

        return if (TextUtils.isEmpty(channelName)) "官网_原" else channelName
    }

    //原始渠道值
    fun getOriginChannel(context: Context): String {
        if (originChannel.isBlank()) {
            synchronized(this) {
                if (originChannel.isBlank()) {
                    val f = File(context.filesDir, "originChannel")

                    // 检查是否已经存在 channelName
                    if (f.exists() && f.readText().isNotBlank()) {
                        f.bufferedReader().use {
                            originChannel = it.readLine()
                        }
                    } else {
                        // 文件不存在，生成 channelName
                        originChannel = computeChannel(context)
                        saveOriginChannel(context)
                    }
                }
            }
        }
        return originChannel
    }

    fun init(context: Context) {
        // The coroutine runs on Dispatchers.Main.immediate, so the file access happens on the main
        // thread.
        ScopeUtils.launch {
            originChannel = getOriginChannel(context)
        }
    }

    // 保存 channelName
    @Throws(IOException::class)
    fun saveOriginChannel(context: Context) {
        // Writes a freshly computed channel rather than the cached field, and overwrites any
        // existing file.
        val filesDir = context.filesDir
        if (!filesDir.exists()) {
            filesDir.mkdirs() // 创建目录
        }

        val f = File(filesDir, "originChannel")
        FileOutputStream(f).bufferedWriter().use { writer ->
            writer.write(computeChannel(context))
            writer.flush()
        }
    }

}
