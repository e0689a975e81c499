/*
 * Gives a static Java-callable way to create a PhotoManager bound to an Activity, by delegating to
 * PhotoManagerProvider.create.
 */
package takephoto.entry

import android.app.Activity
import photo.PhotoManager
import photo.PhotoManagerProvider

abstract class ManagerHolder {

    companion object {
        @JvmStatic
        fun createManager(activity: Activity): PhotoManager {
            return PhotoManagerProvider.create(activity)
        }
    }
}
