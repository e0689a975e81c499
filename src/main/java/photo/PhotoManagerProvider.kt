package photo

import android.app.Activity
import com.u51.android.takephoto.ui.TakePhotoFragment

/**
 * Attaches the headless [TakePhotoFragment] (once per activity) and builds a [PhotoManager] on it.
 */
object PhotoManagerProvider {
    private const val TAG = "take_photo_fragment"

    @JvmStatic
    fun create(activity: Activity): PhotoManager {
        val fm = activity.fragmentManager
        var fragment = fm.findFragmentByTag(TAG) as? TakePhotoFragment
        if (fragment == null) {
            fragment = TakePhotoFragment()
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            fm.executePendingTransactions()
        }
        return PhotoManager(fragment)
    }
}
