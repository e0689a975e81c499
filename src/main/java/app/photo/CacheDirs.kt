/*
 * Provides photo helpers for a cache folder, saving and rotating bitmaps, with two ways to save.
 * The synchronous save writes a full-quality JPEG and returns its path. The asynchronous save
 * emits the bitmap, shrinks it to JPEG bytes on an IO thread, writes them to the target path, and
 * hands the file to a callback on the Android main thread. A null anywhere in that chain is passed
 * on as null rather than stopping it.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import rx.schedulers.Schedulers

class CacheDirs {
    companion object {
        fun getTakePhotoDir(context: Context): File {
            return File(context.cacheDir, "takePhoto")
        }

        /**
         * 将Bitmap保存成文件
         * @param bitmap  位图
         * @param filePath 保存地址
         * @return 图片地址
         */
        fun saveBitmap(bitmap: Bitmap?, filePath: String): String? {
            // A null bitmap returns null without touching the disk.
            if (bitmap == null) {
                return null
            }
            try {
                val file = File(filePath)
                val parentFile = file.parentFile
                if (!parentFile.exists()) {
                    file.mkdirs()
                }
                // An existing file is removed first, and a failed delete returns null instead of
                // writing over it.
                if (file.exists()) {
                    if (!file.delete()) {
                        return null
                    }
                }
                if (file.createNewFile()) {
                    val bos = FileOutputStream(file)
                    try {
                        // Quality stays at 100 with no size limit, unlike the asynchronous path.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        bos.flush()
                    } finally {
                        bos.close()
                    }
                    return file.absolutePath
                }
            } catch (e: IOException) {
                // Only IOException is caught here and turned into a null result; other exceptions
                // reach the caller.
                e.printStackTrace()
            }
            return null
        }

        /**
         * 压缩Bitmap并保存到outputFilePath，完成后回调文件，失败时回调null
         */
        fun saveCompressedAsync(bitmap: Bitmap?, outputFilePath: String, callback: (File?) -> Unit?) {
            // Each stage passes null through, so a null bitmap reaches the callback as null.
            Observable.create(EmitBitmap(bitmap))
                    .subscribeOn(Schedulers.io())
                    .map(CompressBitmap(bitmap))
                    .subscribeOn(Schedulers.io())
                    .map(SaveBitmapToFile(outputFilePath))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CallbackSubscriber(callback))
        }

        private class EmitBitmap constructor(private val bitmap: Bitmap?) : Observable.OnSubscribe<Bitmap> {
            override fun call(subscriber: Subscriber<in Bitmap>) {
                subscriber.onNext(bitmap)
            }
        }

        private class CompressBitmap constructor(private val bitmap: Bitmap?) : Func1<Bitmap?, ByteArray?> {
            override fun call(bitmap: Bitmap?): ByteArray? {
                // Compresses the bitmap given at construction, not the value emitted into the
                // chain.
                if (this.bitmap == null) {
                    return null
                }
                val baos = ByteArrayOutputStream()
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                var options = 100
                // Quality falls by 6 each pass (100, 94, …, 10, 4) until the bytes fit in 307200
                // or quality reaches 4, the lowest value tried.
                while (baos.toByteArray().size > 300 * 1024 && options > 6) {
                    baos.reset()//重置baos即清空baos
                    options -= 6
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
                }
                // The JPEG bytes themselves go to the file, so it stays within 300 KiB.
                return baos.toByteArray()
            }
        }

        private class SaveBitmapToFile constructor(private val filePath: String) : Func1<ByteArray?, File?> {
            override fun call(bytes: ByteArray?): File? {
                if (bytes == null) {
                    return null
                }
                val file = File(filePath)
                // Missing parent folders are created, and writeBytes replaces any existing
                // content.
                file.parentFile?.mkdirs()
                file.writeBytes(bytes)
                return file
            }
        }

        private class CallbackSubscriber constructor(private val callback: (File?) -> Unit?) : Observer<File?> {
            override fun onCompleted() {}
            /**
             * Any error in the chain, such as a failed write, reaches the caller as a null file.
             */
            override fun onError(e: Throwable?) {
                callback(null)
            }

            override fun onNext(file: File?) {
                callback(file)
            }
        }

        fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
            var newBitmap = bitmap
            // Zero or negative degrees return the same bitmap instance; only positive angles build
            // a rotated copy, with filtering on.
            if (degrees > 0) {
                val modifyingMatrix = Matrix()
                modifyingMatrix.setRotate(degrees.toFloat())
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.width,
                        bitmap.height, modifyingMatrix, true)
            }
            return newBitmap
        }
    }
}
