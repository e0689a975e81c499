/*
 * Opens PreviewPhotoActivity to crop an image and reports the cropped file. launchCrop resolves
 * the source Uri and passes the crop size, UI config, edit mode and an output path as intent
 * extras. It also stores the output path in builder.filePath. onCropResult turns a success reply
 * into a WorkResult for that same path.
 */
package com.u51.android.takephoto.workflow.worker

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.u51.android.takephoto.ui.ActivityHost
import com.u51.android.takephoto.ui.PreviewPhotoActivity
import takephoto.workflow.CropWorkflow
import callback.TakeCallback
import result.WorkResult
import app.photo.CacheDirs
import app.takephoto.work.BaseWork
import java.io.File

class CropWork(container: ActivityHost, builder: CropWorkflow) :
    BaseWork<CropWorkflow>(container, builder) {
    override fun execute(result: WorkResult?, callback: TakeCallback) {
        super.execute(result, callback)
        val activity = container.getHostActivity()
        if (activity == null) {
            callback.onError(Exception(builder.getWorkType().name + " : activity cannot be null"))
            return
        }
        launchCrop(activity, result, callback)
    }

    private fun launchCrop(context: Context, result: WorkResult?, callback: TakeCallback) {
        // When a previous step exists but handed over no result, it returns without calling the
        // callback.
        if (getPreviousWork() != null && result == null) {
            return
        }
        val intent = Intent(context, PreviewPhotoActivity::class.java)
        val fileUri = resolveSourceUri(result)
        if (fileUri == null) {
            callback.onError(NullPointerException(builder.getWorkType().name + " : crop file cannot be null"))
            return
        }
        intent.putExtra("uri", fileUri)
        intent.putExtra("cropWidth", builder.outputWidth)
        intent.putExtra("cropHeight", builder.outputHeight)
        intent.putExtra("uiConfig", builder.previewConfig)
        intent.putExtra("defaultMode", builder.editMode)
        // A blank filePath falls back to crop.jpg in the take-photo cache dir. Only the File
        // object is made here. The path is remembered, so later runs and onCropResult reuse it.
        val output = if (builder.filePath.isBlank()) {
            val cropFile = createCropFile(context)
            builder.filePath = cropFile.absolutePath
            cropFile
        } else {
            File(builder.filePath)
        }
        intent.putExtra("output", output.absolutePath)
        // The request code must match the one checked in onCropResult, or the reply is dropped.
        container.startActivityForResult(intent, 11003) { requestCode, resultCode, data ->
            onCropResult(requestCode, resultCode, data, callback)
        }
    }

    /**
     * 如果 workType = null , 从 fileName 指定的 uri 开始
     * 否则从 result 的 WorkResult 开始
     *
     * @param result WorkResult
     * @return Uri ?
     */
    fun resolveSourceUri(result: WorkResult?): Uri? {
        var fileUri: Uri? = null
        // A first step reads builder.fileName as a local file path. A blank name leaves the Uri
        // null, which launchCrop reports as an error.
        if (getPreviousWork() == null) {
            if (!builder.fileName.isBlank()) {
                fileUri = Uri.fromFile(File(builder.fileName))
            }
        } else if (result != null) {
            fileUri = result.uri
        }
        return fileUri
    }

    private fun createCropFile(context: Context): File {
        return File(CacheDirs.getTakePhotoDir(context), "crop.jpg")
    }

    private fun onCropResult(requestCode: Int, resultCode: Int, data: Intent?, callback: TakeCallback) {
        // Replies with another request code are ignored and trigger no callback.
        if (requestCode == 11003) {
            // 10000: 成功, 10002: 取消
            if (resultCode == 10000) {
                callback.onSuccess(WorkResult(Uri.fromFile(File(builder.filePath))))
            } else if (resultCode == 10002) {
                callback.onCancel()
            } else {
                callback.onError(IllegalArgumentException("crop photo failed : resultCode = $resultCode"))
            }
        }
    }
}
