/*
 * Fetches a remote config through DynamicConfigUseCase, stores it as JSON in shared preferences,
 * and keeps two key files in a private app directory in line with the MD5 values the config
 * carries. checkSecurity saves the config first. Then, for the online file and the internal file
 * in turn, it compares the local MD5 with the expected one and downloads from the matching URL
 * only when they differ. It reports each file on its own through the callback. getLocalKey hands
 * out a file path only while that file still matches the saved config, and clearConfig removes the
 * config and both files.
 */
package com.u51.android.security.net

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.u51.android.coreutil.util.Utils
import com.u51.android.security.net.utils.DownloadUtils
import com.u51.android.security.net.utils.SimpleDownloadImp
import rx.Subscriber
import java.io.File

object DynamicHelper {
    /**
     * Preference key under which the config JSON is stored; getLocalInfo reads it and saveInfo
     * writes or removes it.
     */
    private val keyDynamic = "dynamic_security"
    private val folderName = "security"
    private val fileOnline = "__black_background_remote_v1__.jpg"
    private val fileInternal = "__black_background_remote_v2__.jpg"

    /**
     * Returns the path whether or not the file exists yet; true selects fileOnline and false
     * selects fileInternal, both inside the app's private folderName directory.
     */
    internal fun getKeyFilePath(isOnline: Boolean = true): String {
        val f = Utils.getApp().getDir(folderName, Context.MODE_PRIVATE)
        return f.absolutePath + File.separator +
                if (isOnline) fileOnline else fileInternal
    }

    private fun getLocalInfo(): DynamicInfo? {
        val json = SPUtils.getInstance().getString(keyDynamic)
        // A missing or empty entry gives null rather than a Gson parse.
        return if (json == null || json.isEmpty()) null else
            GsonUtils.fromJson(json, DynamicInfo::class.java)
    }

    /**
     * Passing null deletes the stored entry, which is how clearConfig forgets the config.
     */
    internal fun saveInfo(info: DynamicInfo?) {
        if (info != null) {
            SPUtils.getInstance().put(keyDynamic, GsonUtils.toJson(info))
        } else {
            SPUtils.getInstance().remove(keyDynamic)
        }
    }

    /**
     * For a non-null response the callback runs twice, once through genOnline and once through
     * genInternal, possibly later from download listeners. On error or an empty response it runs
     * once, with null as the first argument.
     */
    fun checkSecurity(callback: ((CheckResult) -> Unit)? = null) {
        DynamicConfigUseCase().execute(object : Subscriber<DynamicInfo>() {
            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                callback?.invoke(CheckResult(null, Result.failure(e ?: Exception("unknown"))))
            }

            override fun onNext(t: DynamicInfo?) {
                if (t != null) {
                    // Saved before any download finishes, so getLocalKey returns null for a file
                    // until its new content matches.
                    saveInfo(t)

                    val path = getKeyFilePath()
                    if (EncryptUtils.encryptMD5File2String(path) != t.md5Online) {
                        StringBuilder().append("download key online: ").append(t.urlOnline)
                        DownloadUtils.downloadFile(t.urlOnline, path,
                                object : SimpleDownloadImp() {
                                    override fun failure(e: Exception) {
                                        callback?.invoke(CheckResult.genOnline(Result.failure(e)))
                                    }

                                    override fun success(path: String) {
                                        // The file is hashed again after download, so a completed
                                        // transfer with unexpected content is still reported as a
                                        // failure.
                                        if (EncryptUtils.encryptMD5File2String(path) == t.md5Online) {
                                            callback?.invoke(CheckResult.genOnline(Result.success(t)))
                                        } else {
                                            callback?.invoke(CheckResult.genOnline(Result.failure(Exception("md5 mismatch"))))
                                        }
                                    }
                                })
                        StringBuilder().append("save key online: ").append(path)
                    } else {
                        callback?.invoke(CheckResult.genOnline(Result.success(t)))
                    }

                    // The internal file is checked regardless of the online outcome, so both
                    // downloads may be in flight at once.
                    val pathInternal = getKeyFilePath(false)
                    if (EncryptUtils.encryptMD5File2String(pathInternal) != t.md5Internal) {
                        StringBuilder().append("download key internal: ").append(t.urlInternal)
                        DownloadUtils.downloadFile(t.urlInternal, pathInternal,
                                object : SimpleDownloadImp() {
                                    override fun failure(e: Exception) {
                                        callback?.invoke(CheckResult.genInternal(Result.failure(e)))
                                    }

                                    override fun success(path: String) {
                                        if (EncryptUtils.encryptMD5File2String(path) == t.md5Internal) {
                                            callback?.invoke(CheckResult.genInternal(Result.success(t)))
                                        } else {
                                            callback?.invoke(CheckResult.genInternal(Result.failure(Exception("md5 mismatch"))))
                                        }
                                    }
                                })
                        StringBuilder().append("save key internal: ").append(pathInternal)
                    } else {
                        callback?.invoke(CheckResult.genInternal(Result.success(t)))
                    }
                } else {
                    callback?.invoke(CheckResult(null, Result.failure(Exception("empty response"))))
                }
            }

            override fun onCompleted() {
            }
        })
    }

    fun clearConfig() {
        saveInfo(null)
        FileUtils.delete(getKeyFilePath())
        FileUtils.delete(getKeyFilePath(false))
    }

    /**
     * Returns null when there is no saved config or when the file's hash differs from the expected
     * one. The inner if picks md5Online or md5Internal to compare against.
     */
    fun getLocalKey(isOnline: Boolean): String? {
        val localPath = getKeyFilePath(isOnline)
        val localMD5 = EncryptUtils.encryptMD5File2String(localPath)
        val dinfo = getLocalInfo()
        return if (dinfo == null || localMD5 != if (isOnline) dinfo.md5Online else dinfo.md5Internal) {
            null
        } else {
            localPath
        }
    }

}
