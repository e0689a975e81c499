package callback

import result.WorkResult

/**
 * Result of a photo work or of the whole take-photo flow.
 */
interface TakeCallback {
    fun onSuccess(data: WorkResult)

    fun onCancel()

    fun onError(e: Throwable)
}
