package logger

import android.util.Log
import app.tracking.ReporterRegistry

/**
 * Error reports: fromException/fromThrowable(t, extra).setPointId(id).build() reports the
 * throwable and the extra fields as a system analysis event named by the point id.
 */
class ErrorLogger private constructor(private val throwable: Throwable, private val extra: Map<String, Any>) {
    private var pointId = ""

    fun setPointId(pointId: String): ErrorLogger {
        this.pointId = pointId
        return this
    }

    fun build() {
        ReporterRegistry.getReporter()?.report(false, true, false, "sys_analysis_service", "P0000", pointId, extra.toString(),
            throwable.message ?: "", Log.getStackTraceString(throwable))
    }

    companion object {
        @JvmStatic
        fun fromException(e: Exception, extra: Map<String, Any>): ErrorLogger = ErrorLogger(e, extra)

        @JvmStatic
        fun fromThrowable(t: Throwable, extra: Map<String, Any>): ErrorLogger = ErrorLogger(t, extra)
    }
}
