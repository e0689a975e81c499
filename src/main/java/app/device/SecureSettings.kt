package app.device

import android.content.ContentResolver
import android.provider.Settings
import android.provider.Settings.Secure.ANDROID_ID
import config.FeatureSwitch

/**
 * Wraps Settings.Secure.getString().
 *
 * The `android_id` value is read only when its switch is on and is otherwise served
 * from [androidId]. Other secure settings keys are passed through unchanged.
 */
object SecureSettings {

    /**
     * Holds only the android_id value; other keys are never stored.
     */
    @JvmField
    var androidId: String = ""

    @JvmStatic
    fun getSecureSetting(cr: ContentResolver, name: String): String {
        if (name == ANDROID_ID) {
            // Unlike the other switches here, this call passes a second argument.
            val fs = (FeatureSwitch.isEnabled("SettingSecureGetString", true))
            if (fs) {
                val sv = Settings.Secure.getString(cr, ANDROID_ID)
                // A missing setting is stored as empty, so null never reaches callers.
                androidId = sv ?: ""
            }
            return androidId
        }
        // Other keys ignore the switch and always read through, with null mapped to empty.
        return Settings.Secure.getString(cr, name) ?: ""
    }
}
