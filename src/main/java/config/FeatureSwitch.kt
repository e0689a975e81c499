package config

import android.util.Log
import app.userinfo.CommonParams
import com.u51.android.permission.U51AndPermission

/**
 * Gates the privacy-sensitive system reads of app.device (Wi-Fi, telephony, packages ...): each
 * reads the real value only while this is on, and otherwise answers its last cached value.
 */
object FeatureSwitch {

    /** On once the user has agreed to the privacy terms ("u51.permission.PRIVATE_AGREEMENT"). */
    @JvmStatic
    @JvmOverloads
    fun isEnabled(key: String, debug: Boolean = false): Boolean {
        val enabled = U51AndPermission.hasCustomPermissions(CommonParams.getApplication(), "u51.permission.PRIVATE_AGREEMENT")
        if (debug) Log.d("FeatureSwitch", "$key: $enabled")
        return enabled
    }
}
