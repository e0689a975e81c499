/*
 * Describes the camera step as WorkType.CAMERA and builds a CameraWork that is given this
 * workflow, so the work can reach the rationale and filePath stored here.
 */
package takephoto.workflow

import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import com.u51.android.takephoto.workflow.worker.CameraWork
import photo.PhotoManager
import app.takephoto.work.PhotoWork

class CameraWorkflow constructor(container: ActivityHost, manager: PhotoManager) : BaseWorkflow(container, manager) {

    override fun getWorkType(): WorkType {
        return WorkType.CAMERA
    }

    var filePath: String = ""  // 图片路径

    override fun createWork(): PhotoWork {
        return CameraWork(container, this)
    }

    /**
     * Others can read it, but only setRationale changes it, and that method returns this for
     * chaining.
     */
    var rationale: String = ""
        private set

    fun setRationale(rationale: String): CameraWorkflow {
        this.rationale = rationale
        return this
    }
}
