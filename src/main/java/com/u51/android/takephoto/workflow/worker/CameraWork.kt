/*
 * Takes a photo with the system camera as one step of a workflow. execute checks for a host
 * activity, then requests the CAMERA runtime permission with the builder's rationale. Only once
 * that permission is granted does PermissionGrantedAction call launchCamera. launchCamera picks
 * the output file, writes its path back into builder.filePath and starts the capture intent.
 * onCameraResult later reads that same path to build the WorkResult, so the path must be set
 * before the camera starts.
 */
package com.u51.android.takephoto.workflow.worker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.u51.android.permission.Action
import com.u51.android.permission.U51AndPermission
import com.u51.android.permission.rationale.RuntimeRationale
import com.u51.android.takephoto.ui.ActivityHost
import takephoto.workflow.CameraWorkflow
import callback.TakeCallback
import result.WorkResult
import app.photo.CacheDirs
import app.takephoto.work.BaseWork
import java.io.File

class CameraWork(container: ActivityHost, builder: CameraWorkflow) :
    BaseWork<CameraWorkflow>(container, builder) {
    override fun execute(result: WorkResult?, callback: TakeCallback) {
        super.execute(result, callback)
        val activity = container.getHostActivity()
        // Without a host activity neither the permission request nor the camera can run, so the
        // error is reported at once.
        if (activity == null) {
            callback.onError(Exception(builder.getWorkType().name + " : activity cannot be null"))
            return
        }
        U51AndPermission.with(container.getHostActivity()).runtime()
            .permission(Manifest.permission.CAMERA)
            .rationale(RuntimeRationale(builder.rationale))
            .onGranted(PermissionGrantedAction(activity, this, callback, result))
            .start()
    }

    /**
     * Always yields a new empty camera.jpg in the take-photo cache dir. A file left over from an
     * earlier run is deleted first, so each capture overwrites the last one.
     */
    private fun createCacheFile(context: Context): File {
        val cameraFile = File(CacheDirs.getTakePhotoDir(context), "camera.jpg")
        if (!cameraFile.parentFile.exists()) {
            cameraFile.parentFile.mkdirs()
        }
        if (cameraFile.exists()) {
            cameraFile.delete()
        }
        cameraFile.createNewFile()
        return cameraFile
    }

    /**
     * Replies carrying another request code are ignored, so no callback fires for them. Success
     * points to builder.filePath, which launchCamera set before launching.
     */
    private fun onCameraResult(requestCode: Int, resultCode: Int, data: Intent?, callback: TakeCallback) {
        if (requestCode == 11001) {
            // 10000: 成功, 10002: 取消
            if (resultCode == 10000) {
                callback.onSuccess(WorkResult(Uri.fromFile(File(builder.filePath))))
            } else if (resultCode == 10002) {
                callback.onCancel()
            } else {
                callback.onError(IllegalArgumentException("get photo from camera failed : resultCode = $resultCode"))
            }
        }
    }

    private fun launchCamera(context: Context, result: WorkResult?, callback: TakeCallback) {
        val cacheFile = if (builder.filePath.isBlank()) {
            createCacheFile(context)
        } else File(builder.filePath)
        builder.filePath = cacheFile.absolutePath
        // With EXTRA_OUTPUT the camera app writes the image into this Uri, not into the returned
        // Intent.
        val authorityUri = U51AndPermission.getFileUri(context, cacheFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, authorityUri)
        container.startActivityForResult(intent, 11001) { requestCode, resultCode, data ->
            onCameraResult(requestCode, resultCode, data, callback)
        }
    }

    protected class PermissionGrantedAction(
        private val activity: Activity,
        private val work: CameraWork,
        private val callback: TakeCallback,
        private val result: WorkResult?
    ) : Action<List<String?>?> {
        override fun onAction(data: List<String?>?) {
            work.launchCamera(activity, result, callback)
        }
    }
}
