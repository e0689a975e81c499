package app.device

import android.annotation.SuppressLint
import android.net.wifi.WifiInfo
import config.FeatureSwitch

/**
 * Wraps WifiInfo queries.
 *
 * The BSSID and MAC address are never read and always come back empty; the SSID and
 * IP address are read only when their switch is on and otherwise the last value read
 * is returned.
 */
object WifiDetails {

    /**
     * Never written; getBssid returns a literal empty string.
     */
    @JvmField
    var bssid: String = ""
    /** Stands in for WifiInfo.getBSSID(); always empty. */
    @JvmStatic
    fun getBssid(wi: WifiInfo?): String = ""
    /**
     * Holds the SSID exactly as WifiInfo gives it, without any change.
     */
    @JvmField
    var ssid: String = ""

    /** Wrapper for WifiInfo.getSSID().  Returns real SSID or cached fallback. */
    @JvmStatic
    fun getSsid(wi: WifiInfo?): String
    {
        val fs = (FeatureSwitch.isEnabled("ssid"))
        if (fs) {
            // A null WifiInfo overwrites the stored SSID with empty.
            ssid = wi?.ssid ?: ""
        }
        return ssid
    }

    /**
     * Never written; getMacAddress ignores it and returns empty.
     */
    @JvmField
    var macAddress: String = ""
    /**
     * Stands in for WifiInfo.getMacAddress(); always empty.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getMacAddress(wi: WifiInfo?): String = ""

    /**
     * Packed int form from WifiInfo; 0 means unread or no WifiInfo.
     */
    @JvmField
    var ipAddress: Int = 0

    /** Wrapper for WifiInfo.getIpAddress().  Returns the cached value when disabled. */
    @JvmStatic
    fun getIpAddress(wi: WifiInfo?): Int {
        val fs = (FeatureSwitch.isEnabled("ipAddress"))
        if (fs) {
            // A null WifiInfo stores 0, replacing the earlier address.
            ipAddress = wi?.ipAddress ?: 0
        }
        return ipAddress
    }
}
