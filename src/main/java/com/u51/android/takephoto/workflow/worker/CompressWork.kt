/*
 * Compresses the image referenced by an earlier work result and gives the callback a file URI for
 * the compressed JPEG. execute checks that a host activity exists, then compressAndDeliver builds
 * an RxJava chain. UriOnSubscribe emits the incoming URI. The map step decodes a downsampled
 * bitmap, lowers JPEG quality until the bytes fit the size limit, and writes them to a cache file.
 * The main-thread subscriber then dismisses the progress dialog created in init and reports
 * success or error.
 */
package com.u51.android.takephoto.workflow.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.blankj.utilcode.util.ScreenUtils
import com.u51.loggerkit.microlog.utils.LogUtil2
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import takephoto.workflow.CompressWorkflow
import callback.TakeCallback
import result.WorkResult
import app.takephoto.TakePhotoLoadingDialog
import app.photo.CacheDirs
import rx.schedulers.Schedulers
import app.takephoto.work.BaseWork
import com.u51.android.takephoto.ui.ActivityHost
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class CompressWork(container: ActivityHost, builder: CompressWorkflow) : BaseWork<CompressWorkflow>(container, builder) {
    private val progressDialog: TakePhotoLoadingDialog?
    override fun execute(result: WorkResult?, callback: TakeCallback) {
        super.execute(result, callback)
        val activity = container.getHostActivity()
        if (activity == null) {
            callback.onError(Exception("activity cannot be null"))
            return
        }
        compressAndDeliver(activity, result, callback)
    }

    /**
     * The progress dialog is shown on subscription, the heavy map work runs on the IO scheduler,
     * and results come back on the main thread.
     */
    private fun compressAndDeliver(context: Context, result: WorkResult?, callback: TakeCallback) {
        Observable.create(UriOnSubscribe(result))
            .doOnSubscribe { showProgress() }
            .observeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
            .map { uri ->
                val qualitySize = builder.quality //最大体积限制，KB
                // Each limit is capped by the screen, so with a builder width of 3000 and a screen
                // 1080 wide, maxWidth is 1080.
                val maxWidth = min(builder.width, ScreenUtils.getScreenWidth())
                val maxHeight = min(builder.height, ScreenUtils.getScreenHeight())
                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true

                //获取原图的大小信息
                context.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }

                //目前只考虑指定最大宽高的情况
                var sampleSize = 1
                // If either limit is zero or negative, sampleSize stays 1 and no downsampling
                // happens.
                if (maxWidth > 0 && maxHeight > 0) {
                    // Doubling stops once either side fits: a 4000x3000 source with limits
                    // 1080x1920 gives 2000x1500 at sampleSize 2, and 1500 is not over 1920.
                    while (options.outWidth / sampleSize > maxWidth && options.outHeight / sampleSize > maxHeight) {
                        sampleSize *= 2
                    }
                }

                //生成缩略图，并且把它压缩至限制大小以内
                options.inJustDecodeBounds = false
                options.inSampleSize = sampleSize
                // A second stream is opened because the bounds pass consumed the first; a failed
                // decode emits a null file.
                val source = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                    ?: return@map null
                val baos = ByteArrayOutputStream()
                var quality = 100
                //先以最高质量压缩一次
                source.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                LogUtil2.logDebug("TakePhoto", "压缩前 ----> 图片大小 = " + baos.toByteArray().size / 1024 + "KB , sampleSize = " + sampleSize)
                // Quality steps 100, 94, and so on down to a floor of 4, stopping early once the
                // bytes are at most quality-limit KB.
                while (baos.toByteArray().size > qualitySize * 1024 && quality > 6) {
                    baos.reset()
                    quality -= 6
                    source.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                }
                LogUtil2.logDebug("TakePhoto", "压缩后 ----> 图片大小 = " + baos.toByteArray().size / 1024 + "KB , sampleSize = " + sampleSize)
                // The file name is fixed, so each run overwrites the previous output in the
                // take-photo cache directory.
                val compressFile = createCompressFile(context)
                if (!compressFile.parentFile.exists()) {
                    compressFile.parentFile.mkdirs()
                }
                if (compressFile.exists() && !compressFile.delete()) {
                    return@map null
                }
                val fos = FileOutputStream(compressFile)
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
                baos.close()
                compressFile
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<File?>() {
                // UriOnSubscribe never completes the stream, so the dialog is dismissed in onNext
                // and onError instead.
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    dismissProgress()
                    callback.onError(e ?: Exception("unknown exception"))
                }

                override fun onNext(file: File?) {
                    dismissProgress()
                    callback.onSuccess(WorkResult(Uri.fromFile(file)))
                }
            })
    }

    private fun dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun createCompressFile(context: Context): File {
        return File(CacheDirs.getTakePhotoDir(context), "compress.jpg")
    }

    private fun showProgress() {
        progressDialog?.show()
    }

    /**
     * Emits exactly one URI, or fails with NullPointerException when the result or its uri is
     * null.
     */
    private class UriOnSubscribe(private val result: WorkResult?) : Observable.OnSubscribe<Uri> {
        override fun call(subscriber: Subscriber<in Uri>) {
            val uri = result?.uri
            if (uri == null) {
                subscriber.onError(NullPointerException("compress file cannot be null"))
            } else {
                subscriber.onNext(uri)
            }
        }
    }

    /**
     * The dialog exists only if an activity was available at construction; otherwise showProgress
     * and dismissProgress do nothing.
     */
    init {
        val activity = container.getHostActivity()
        progressDialog = if (activity != null) {
            TakePhotoLoadingDialog(activity)
                .setMessage("压缩中...")
        } else null
    }
}
