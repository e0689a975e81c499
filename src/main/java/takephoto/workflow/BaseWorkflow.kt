/*
 * Base for each photo step. A subclass supplies a work type and a new work object, and the
 * manager's dispatcher receives them. prepareManager registers the step and returns the manager
 * for chaining; start registers it and then stores the callback.
 */
package takephoto.workflow

import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import callback.TakeCallback
import photo.PhotoManager
import app.takephoto.work.PhotoWork

abstract class BaseWorkflow constructor(val container: ActivityHost, private val manager: PhotoManager) {

    abstract fun createWork(): PhotoWork

    abstract fun getWorkType(): WorkType

    fun prepareManager(): PhotoManager {
        manager.dispatcher().prepare(getWorkType(), createWork())
        return manager
    }

    /**
     * 启动工作流，可接收回调结果
     */
    @JvmOverloads
    fun start(takeCallback: TakeCallback? = null) {
        manager.dispatcher().prepare(getWorkType(), createWork())
        //持有callback
        manager.dispatcher().setCallback(takeCallback)
    }
}
