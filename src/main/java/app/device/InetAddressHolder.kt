package app.device

import config.FeatureSwitch
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Wraps InetSocketAddress.getAddress(); the last value read is returned while the switch is off.
 */
object InetAddressHolder {
    /**
     * Null until a read happens with the switch on.
     */
    @JvmField
    var address: InetAddress? = null

    @JvmStatic
    fun getAddress(socket: InetSocketAddress?): InetAddress? {
        if (FeatureSwitch.isEnabled("get_address")) {
            // A null socket stores null and overwrites any earlier address.
            address = socket?.address
        }
        return address
    }
}
