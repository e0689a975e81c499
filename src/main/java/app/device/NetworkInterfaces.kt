package app.device

import config.FeatureSwitch
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Enumeration

/**
 * Wraps NetworkInterface.getNetworkInterfaces() and NetworkInterface.getMacAddress().
 */
@Suppress("DEPRECATION")
object NetworkInterfaces {

    /**
     * Empty until the first read with the switch on, so a replay before then yields an empty
     * enumeration.
     */
    @JvmField
    var networkInterfaces: List<NetworkInterface> = listOf()

    @JvmField
    var macAddress: ByteArray? = null

    /**
     * Stands in for `NetworkInterface.getMacAddress()`; returns the stored [macAddress].
     */
    @JvmStatic
    fun getMacAddress(networkInterface: NetworkInterface?): ByteArray? {
        // Ignores the interface argument and returns the same stored bytes for every interface,
        // null unless set elsewhere.
        return macAddress
    }

    /**
     * Wraps `NetworkInterface.getNetworkInterfaces()`.
     *
     * When FeatureSwitch is enabled the real enumeration is collected and stored.
     * Otherwise the stored list is replayed.
     */
    @JvmStatic
    @Throws(SocketException::class)
    fun enumerateNetworkInterfaces(): Enumeration<NetworkInterface>? {
        val fs = (FeatureSwitch.isEnabled("network_interfaces"))
        if (fs) {
            // Drained into a list because an Enumeration can be walked only once, while the stored
            // copy must be replayed many times.
            val en = NetworkInterface.getNetworkInterfaces()
            val list = mutableListOf<NetworkInterface>()

            while (en.hasMoreElements()) {
                val ni = en.nextElement()
                list.add(ni)
            }
            networkInterfaces = list
        }
        // Always non-null, even though the declared type allows null.
        return Collections.enumeration(networkInterfaces)
    }
}
