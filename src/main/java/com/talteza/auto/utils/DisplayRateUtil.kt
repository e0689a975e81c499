/*
 * Picks the display mode with the highest refresh rate and asks the activity's window to prefer
 * it, using the display API that matches the running SDK level.
 */
package com.talteza.auto.utils

import android.app.Activity
import android.os.Build
import android.view.Display
import androidx.annotation.RequiresApi

object DisplayRateUtil {

    // 选择刷新率最高的显示模式
    @RequiresApi
    fun setHighestRefreshRate(activity: Activity) {
        // API 30+ reads the activity's display, API 23–29 the default display, older levels get no
        // modes.
        val modes: Array<out Display.Mode> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                activity.display?.supportedModes ?: emptyArray()
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                @Suppress("DEPRECATION")
                activity.window.windowManager.defaultDisplay.supportedModes
            }

            else -> emptyArray()
        }

        modes.takeIf { it.size > 1 }
            ?.apply {
                // Sorts in place ascending, so last() is the fastest mode: 60, 120, 90 becomes 60,
                // 90, 120.
                sortWith(compareBy<Display.Mode> { it.refreshRate })
            }

        if (modes.isEmpty()) return

        activity.window.run {
            val attributes = attributes
            attributes.preferredDisplayModeId = modes.last().modeId
            // Writing the attributes back makes the window apply the new mode id.
            this.attributes = attributes
        }
    }
}
