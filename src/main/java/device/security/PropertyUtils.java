/*
 * Runs getprop once and caches, in a static map, only the properties whose names appear in
 * propNames. Each output line is split into key and value by the positions of its square brackets.
 */
package device.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyUtils {
    /**
     * Only these names are kept; getProperty returns null for any other name, even if getprop
     * prints it.
     */
    public static List<String> propNames = new ArrayList<>();
    /**
     * Null until the first getProperties call, then filled once and reused without refreshing.
     */
    public static HashMap<String, String> propCache;
    static {
        propNames.add("gsm.version.baseband");
        propNames.add("ro.product.device");
        propNames.add("ro.boot.serialno");
        propNames.add("ro.serialno");
        propNames.add("ro.product.manufacturer");
        propNames.add("ro.product.model");
        propNames.add("ro.product.name");
        propNames.add("persist.radio.simswitch.iccid");
        propNames.add("persist.radio.data.iccid");
        propNames.add("gsm.device.sn");
        propNames.add("ro.product.brand");
        propNames.add("ro.build.display.id");
        propNames.add("ro.product.board");
        propNames.add("ro.bootloader");
        propNames.add("ro.hardware");
        propNames.add("gsm.network.type");
        propNames.add("sys.usb.config");
        propNames.add("sys.usb.state");
        propNames.add("ro.debuggable");
        propNames.add("ro.build.fingerprint");
        propNames.add("net.dns1");
        propNames.add("dhcp.wlan0.dns1");
        propNames.add("net.hostname");
        propNames.add("gsm.sim.state");
        propNames.add("ro.kernel.qemu");
    }

    // text between the first "[" and the first "]" of a getprop line
    public static String extractKey(String str) {
        String substring = "";
        // For "[ro.hardware]: [abc]" this gives "ro.hardware". With no "[" start becomes 0, and
        // with no "]" end is -1; either way a line without a bracketed span yields "".
        int start = str.indexOf("[") + 1;
        int end = str.indexOf("]");
        if (start < end) {
            substring = str.substring(start, end);
        }
        return substring;
    }

    // text between the last "[" and the last "]" of a getprop line
    public static String extractValue(String str) {
        String substring = "";
        // Taking the last bracket pair gives "abc" from the same line.
        int start = str.lastIndexOf("[") + 1;
        int end = str.lastIndexOf("]");
        if (start < end) {
            substring = str.substring(start, end);
        }
        return substring;
    }

    public static String getProperty(String str) {
        // Returns null for unlisted names and for listed names that getprop did not print.
        return (String) getProperties().get(str);
    }

    public static HashMap<String, String> getProperties() {
        if (propCache == null) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Each output line's key is compared with every listed name, and a matching line
            // stores its bracketed value.
            for (String str : ShellExecutor.runCommand("getprop")) {
                for (String str2 : propNames) {
                    if (extractKey(str).equals(str2)) {
                        hashMap.put(str2, extractValue(str));
                    }
                }
            }
            // The map is stored even when empty, so a getprop run that printed nothing is not
            // retried on later calls.
            propCache = hashMap;
        }
        return propCache;
    }
}
