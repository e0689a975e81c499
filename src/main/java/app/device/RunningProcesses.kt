package app.device

import android.app.ActivityManager
import android.os.Process
import config.AppProcess
import config.FeatureSwitch

/**
 * Wraps ActivityManager.getRunningAppProcesses().
 *
 * When no process list is available, an entry describing the current process is added.
 */
@Suppress("DEPRECATION")
object RunningProcesses {
    /**
     * Shared by every caller and replaced wholesale whenever the switch is on, so callers should
     * not keep or change the returned list.
     */
    @JvmField
    var runningProcesses: MutableList<ActivityManager.RunningAppProcessInfo> = mutableListOf()

    @JvmStatic
    fun getRunningAppProcesses(am: ActivityManager?): List<ActivityManager.RunningAppProcessInfo> {
        if (FeatureSwitch.isEnabled("runningAppProcesses")) {
            // A null manager or a null result both leave an empty mutable list, which the fallback
            // below then fills.
            runningProcesses = am?.runningAppProcesses ?: mutableListOf()
        }
        // Runs whether or not the switch is on, so the list is never empty on return.
        if (runningProcesses.isEmpty()) {
            // Adds to the stored list, so later calls return this same single entry until the
            // switch is on and a fresh list is read.
            runningProcesses.add(ActivityManager.RunningAppProcessInfo().also { info ->
                info.processName = AppProcess.processName()
                info.pid         = Process.myPid()
                info.uid         = Process.myUid()
                info.importance  = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            })
        }
        return runningProcesses
    }
}
