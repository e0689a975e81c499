package device.security

import android.content.Context
import app.deviceinfo.DeviceInfoPrefs

/** The fingerprint id (dgf) as the fingerprint preferences hold it ("" before the first upload). */
object SdkInfo {
    fun getDgfU(context: Context): String = DeviceInfoPrefs.getPrefs(context).getString("dgf", "") ?: ""
}
