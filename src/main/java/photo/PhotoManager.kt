package photo

import app.takephoto.work.PhotoWork
import app.takephoto.work.WorkFlow
import callback.TakeCallback
import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import takephoto.workflow.CameraWorkflow
import takephoto.workflow.CompressWorkflow
import takephoto.workflow.CropWorkflow
import takephoto.workflow.PickWorkflow

/**
 * Hands out the step workflows of one host; the steps they prepare run as one [WorkFlow].
 */
class PhotoManager(private val host: ActivityHost) {

    private val dispatcher = Dispatcher()

    fun camera(): CameraWorkflow = CameraWorkflow(host, this)

    fun album(): PickWorkflow = PickWorkflow(host, this)

    fun crop(): CropWorkflow = CropWorkflow(host, this)

    fun compress(quality: Int): CompressWorkflow = CompressWorkflow(host, this).setQuality(quality)

    fun dispatcher(): Dispatcher = dispatcher

    /**
     * prepare adds a step to the current [WorkFlow]; setCallback starts it and begins a fresh one,
     * since a WorkFlow keeps the first step of each type.
     */
    inner class Dispatcher {
        private var workFlow = WorkFlow()

        fun prepare(workType: WorkType, work: PhotoWork) {
            workFlow.addWork(workType, work)
        }

        fun setCallback(callback: TakeCallback?) {
            val run = workFlow
            workFlow = WorkFlow()
            run.start(callback)
        }
    }
}
