/*
 * Runs the registered PhotoWork steps one after another in insertion order, since mutableMapOf
 * keeps insertion order. Each step's WorkResult becomes the next step's input. The outer
 * TakeCallback hears only the final success, a cancel, or the first error. currentWork and
 * previousWork track progress for the error logs.
 */
package app.takephoto.work

import com.u51.android.takephoto.constant.WorkType
import callback.TakeCallback
import logger.ErrorLogger
import result.WorkResult

class WorkFlow {

    /**
     * Only the first work added for a WorkType is kept; later adds with the same type are ignored.
     */
    private val works = mutableMapOf<WorkType, PhotoWork>()
    private var currentWork: WorkType? = null
    private var previousWork: WorkType? = null

    fun addWork(workType: WorkType, work: PhotoWork) {
        if (!works.containsKey(workType)) {
            works[workType] = work
        }
    }

    /**
     * step1:如果没有 [PhotoWork] 会反馈一个 [Throwable]
     * step2:当前一个 [PhotoWork] 完成后，开始执行下一个 [PhotoWork] ，如果最后一个完成就直接回调 [TakeCallback]
     */
    fun start(callback: TakeCallback?) {
        // With no works, this reports an error and runs nothing.
        if (!works.iterator().hasNext()) {
            callback?.onError(IllegalArgumentException("must at least one work"))
            return
        }
        // Exceptions thrown synchronously from execute, including nested runNext calls, are
        // logged and sent to callback.
        try {
            // The first step receives a null result.
            runNext(null, works.iterator(), callback)
        } catch (e: Exception) {
            callback?.onError(e)
            val map = HashMap<String, Any>()
            // For types A and B, this gives "A -> B".
            map["work_flow"] = works.keys.joinToString(" -> ")
            map["current_work"] = currentWork?.name ?: ""
            map["previous_work"] = previousWork?.name ?: ""
            ErrorLogger.fromException(e, map)
                .setPointId("workflow_error")
                .build()
        }
    }

    /**
     * 执行 [items] 中的下一个 Work，成功后继续执行后面的 Work，直到全部完成
     */
    private fun runNext(
        result: WorkResult?,
        items: Iterator<MutableMap.MutableEntry<WorkType, PhotoWork>>,
        callback: TakeCallback?
    ) {
        // Callers check hasNext first, so next() always has an entry here.
        val item = items.next()
        currentWork = item.key
        val photoWork = item.value
        // The first step gets null, since previousWork is set only after a step succeeds.
        photoWork.setPreviousWork(previousWork)
        photoWork.execute(result, object : TakeCallback {
            override fun onSuccess(data: WorkResult) {
                previousWork = item.key
                if (items.hasNext()) {
                    // This recursion runs inside the step's callback, so steps that answer
                    // synchronously nest on the stack.
                    runNext(data, items, callback)
                } else {
                    callback?.onSuccess(data)
                }
            }

            override fun onCancel() {
                // A cancel stops the chain without logging.
                callback?.onCancel()
            }

            override fun onError(e: Throwable) {
                // An error stops the chain; later steps never run.
                callback?.onError(e)
                val map = HashMap<String, Any>()
                map["work_flow"] = works.keys.joinToString(" -> ")
                map["current_work"] = currentWork?.name ?: ""
                map["previous_work"] = previousWork?.name ?: ""
                ErrorLogger.fromThrowable(e, map)
                    .setPointId("workflow_error")
                    .build()
            }

        })
    }
}
