package app.device

import android.content.Context
import com.u51.loggerkit.microlog.utils.DeviceInfoUtil
import config.FeatureSwitch

/**
 * Provides access to the device's local IP address; the last value read is returned
 * while the switch is off.
 */
object IpAddressProvider {

    /**
     * Empty until a read with the switch on, so callers cannot tell "not read" from "no address".
     */
    @JvmField
    var localIpAddress: String = ""

    @JvmStatic
    fun getLocalIpAddress2(ctx: Context?): String
    {
        val fs = (FeatureSwitch.isEnabled("get_local_ip_address"))
        if (fs) {
            val ipAddress = DeviceInfoUtil.getLocalIpAddress(ctx)
            // Replaces the stored value each time, including with an empty result.
            localIpAddress = ipAddress
        }
        return localIpAddress
    }
}
