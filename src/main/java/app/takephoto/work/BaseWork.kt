/*
 * Base for photo steps that keeps the host and workflow builder, records the previous step type
 * passed in by WorkFlow, and leaves execute empty for subclasses.
 */
package app.takephoto.work

import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import callback.TakeCallback
import result.WorkResult
import takephoto.workflow.BaseWorkflow

abstract class BaseWork<Builder : BaseWorkflow>(
    val container: ActivityHost,
    val builder: Builder
) : PhotoWork {
    /**
     * Stays null until setPreviousWork is called; the first step of a fresh WorkFlow receives
     * null.
     */
    private var previousWork: WorkType? = null

    // 默认空实现，由子类处理
    override fun execute(data: WorkResult?, callback: TakeCallback) {

    }

    override fun setPreviousWork(workType: WorkType?) {
        previousWork = workType
    }

    fun getPreviousWork(): WorkType? {
        return previousWork
    }
}
