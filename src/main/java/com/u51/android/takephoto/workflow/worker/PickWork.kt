/*
 * Lets the user choose an image from the external image store with ACTION_PICK and passes the
 * chosen Uri on as the WorkResult. Cancel maps to onCancel, and any other result code maps to
 * onError.
 */
package com.u51.android.takephoto.workflow.worker

import android.content.Intent
import android.provider.MediaStore
import takephoto.workflow.PickWorkflow
import callback.TakeCallback
import result.WorkResult
import app.takephoto.work.BaseWork
import com.u51.android.takephoto.ui.ActivityHost

class PickWork(container: ActivityHost, builder: PickWorkflow) :
    BaseWork<PickWorkflow>(container, builder) {
    override fun execute(result: WorkResult?, callback: TakeCallback) {
        super.execute(result, callback)
        val activity = container.getHostActivity()

        if (activity == null) {
            callback.onError(Exception(builder.getWorkType().name + " : activity cannot be null"))
            return
        }
        launchPicker(result, callback)
    }

    private fun onPickResult(requestCode: Int, resultCode: Int, data: Intent?, callback: TakeCallback) {
        if (requestCode == 11002) {
            // 10000: 成功, 10002: 取消
            if (resultCode == 10000) {
                // A reply with no Intent yields a WorkResult whose uri is null.
                callback.onSuccess(WorkResult(data?.data))
            } else if (resultCode == 10002) {
                callback.onCancel()
            } else {
                callback.onError(IllegalArgumentException("get photo from album failed : resultCode = $resultCode"))
            }
        }
    }

    private fun launchPicker(result: WorkResult?, callback: TakeCallback) {
        // Returns without calling the callback when the host activity is missing.
        if (container.getHostActivity() == null) {
            return
        }
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Any exception thrown while starting the picker goes to onError instead of leaving
        // execute.
        try {
            container.startActivityForResult(intent, 11002) { requestCode, resultCode, data ->
                onPickResult(
                    requestCode, resultCode, data, callback
                )
            }
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
