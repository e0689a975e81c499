/*
 * Describes the album-pick step. It reports WorkType.ALBUM and creates a PickWork bound to the
 * host and this workflow, with no options beyond those in BaseWorkflow.
 */
package takephoto.workflow

import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import com.u51.android.takephoto.workflow.worker.PickWork
import photo.PhotoManager
import app.takephoto.work.PhotoWork

class PickWorkflow constructor(container: ActivityHost, manager: PhotoManager) : BaseWorkflow(container, manager) {

    override fun getWorkType(): WorkType {
        return WorkType.ALBUM
    }

    override fun createWork(): PhotoWork {
        return PickWork(container, this)
    }
}
