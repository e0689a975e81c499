/*
 * Tracks the Flutter container activities it hears about through the lifecycle callbacks, in
 * creation order. pageList maps them to their urls. Only create and destroy act; every other
 * callback is empty.
 */
package navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * Keeps the Flutter pages that are open, oldest first.
 */
class FlutterPageController private constructor() : Application.ActivityLifecycleCallbacks {
    private val pages = ArrayList<FlutterBoostActivity>()

    /**
     * Oldest first. For example, opening A then B gives [A's url, B's url].
     */
    fun pageList(): List<String> = pages.map { it.url }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FlutterBoostActivity) pages.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing an activity that was never added, such as a non-Flutter one, leaves the list
        // unchanged.
        pages.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        val instance = FlutterPageController()
    }
}
