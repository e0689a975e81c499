package app.device

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import config.FeatureSwitch

/**
 * Wraps WifiManager.getConnectionInfo() and WifiManager.getScanResults().
 *
 * The last value read is stored and returned while the matching switch is off.
 */
@Suppress("HardwareIds")
object WifiScans {
    /**
     * Wrapper for WifiManager.getConnectionInfo().
     *
     * Reads the connection info only when the switch is on; otherwise returns the
     * stored [connectionInfo].
     */
    @JvmField
    var connectionInfo: WifiInfo? = null
    /**
     * The stored WifiInfo is the same object on every call while the switch is off.
     */
    @JvmStatic
    fun getConnectionInfo(wm: WifiManager?): WifiInfo? {
        val fs = (FeatureSwitch.isEnabled("wifiInfo"))
        if (fs) {
            // A null manager stores null, so later calls return null until read again.
            connectionInfo = wm?.connectionInfo
        }
        return connectionInfo
    }

    /**
     * Empty until read with the switch on.
     */
    @JvmField
    var scanResults: List<ScanResult> = listOf()

    /**
     * Wraps WifiManager.getScanResults().
     *
     * Real scan results when FeatureSwitch is enabled (an empty list if none are
     * available); the stored results otherwise.
     */
    @JvmStatic
    fun getScanResults(wm: WifiManager?): List<ScanResult> {
        val fs = (FeatureSwitch.isEnabled("wifi_scan_result"))
        if (fs) {
            // A null manager or null result stores an empty list, so the return is never null.
            scanResults = wm?.scanResults ?: listOf()
        }
        return scanResults
    }
}
