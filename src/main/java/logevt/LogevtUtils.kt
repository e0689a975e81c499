/*
 * Builds an error report fluently and sends it through the registered reporter; when no reporter
 * is registered, send does nothing.
 */
package logevt

import android.util.Log
import app.tracking.ReporterRegistry

/**
 * Error events: error(t).eventName(name).send() reports the throwable as a system analysis event.
 */
class LogevtUtils private constructor(private val throwable: Throwable?) {
    private var eventName = ""

    fun eventName(name: String): LogevtUtils {
        eventName = name
        return this
    }

    fun send() {
        // A null throwable sends an empty message, and Log.getStackTraceString returns an empty
        // trace for null.
        ReporterRegistry.getReporter()?.report(false, true, false, "sys_analysis_service", "P0000", eventName, "",
            throwable?.message ?: "", Log.getStackTraceString(throwable))
    }

    companion object {
        @JvmStatic
        fun error(throwable: Throwable?): LogevtUtils = LogevtUtils(throwable)
    }
}
