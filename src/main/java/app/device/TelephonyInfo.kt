package app.device

import android.annotation.SuppressLint
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.TelephonyManager
import config.FeatureSwitch

/**
 * Wraps TelephonyManager calls that reveal SIM, subscriber and cell data.
 *
 * Each property holds the last value read, which is returned while the matching
 * switch is off.
 */
@SuppressLint("MissingPermission", "HardwareIds")
object TelephonyInfo {
    /**
     * Null until read with the switch on, or when the manager or platform returns null.
     */
    @JvmField
    var cellLocation: CellLocation? = null
    /** Last value from getAllCellInfo(). */
    @JvmField
    var cellInfos: List<CellInfo>? = null

    /**
     * Never written here; getDeviceId returns a literal empty string and ignores this field.
     */
    @JvmField
    var deviceId: String = ""

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getAllCellInfo(tm: TelephonyManager?): List<CellInfo>? {
        val fs = (FeatureSwitch.isEnabled("all_cell_info"))
        if (fs) {
            // A null manager stores null and discards any earlier cell list.
            cellInfos = tm?.allCellInfo
        }
        return cellInfos
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getCellLocation(tm: TelephonyManager?): CellLocation? {
        val fs = (FeatureSwitch.isEnabled("cell_location"))
        if (fs) {
            cellLocation = tm?.cellLocation
        }
        return cellLocation
    }

    /** Stands in for android.telephony.TelephonyManager.getDeviceId(); always empty. */
    @JvmField
    var subscriberId: String = ""
    /**
     * Never calls the manager, whatever the switch state.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getDeviceId(tm: TelephonyManager?): String {
        return ""
    }

    /** Stands in for android.telephony.TelephonyManager.getSubscriberId(); always empty. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getSubscriberId(tm: TelephonyManager?): String {
        // Always empty; the subscriberId field is never read or written here.
        return ""
    }

    /** Wrapper  android.telephony.TelephonyManager.getLine1Number() */
    @JvmField
    var line1Number: String = ""

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLine1Number(tm: TelephonyManager?): String
    {
        val fs = (FeatureSwitch.isEnabled("line_1_number"))
        if (fs) {
            // A null number or null manager is stored as empty, so the last good value is lost.
            line1Number = tm?.line1Number ?: ""
        }
        return line1Number
    }

    /** Wrapper  android.telephony.TelephonyManager.getNetworkOperatorName() */
    @JvmField
    var networkOperatorName: String = ""
    @JvmStatic
    fun getNetworkOperatorName(tm: TelephonyManager?): String {
        val fs = (FeatureSwitch.isEnabled("get_network_operator_name"))
        if (fs) {
            // Same rule: null results overwrite the stored name with empty.
            networkOperatorName = tm?.networkOperatorName ?: ""
        }
        return networkOperatorName
    }

    /** Wrapper  android.telephony.TelephonyManager.getSimSerialNumber() */
    @JvmField
    var simSerialNumber: String = ""
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getSimSerialNumber(tm: TelephonyManager?): String {
        val fs = (FeatureSwitch.isEnabled("sim_serial_number"))
        if (fs) {
            // Switch on with no readable serial gives empty, the same as never read.
            simSerialNumber = tm?.simSerialNumber ?: ""
        }
        return simSerialNumber
    }
}
