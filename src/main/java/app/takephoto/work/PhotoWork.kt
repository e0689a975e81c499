package app.takephoto.work

import com.u51.android.takephoto.constant.WorkType
import callback.TakeCallback
import result.WorkResult

/**
 * WorkFlow calls setPreviousWork before execute for every work in the chain.
 */
interface PhotoWork {
    /**
     * 执行当前 Work，结果通过 [callback] 回调给 [WorkFlow]
     */
    fun execute(data: WorkResult?, callback: TakeCallback)

    /**
     * 由 [WorkFlow] 在执行前传入前一个 [WorkType]
     */
    fun setPreviousWork(workType: WorkType?)
}
