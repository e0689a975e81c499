/*
 * Holds a device id string in a public static field that callers set and read directly.
 */
package app.config3;

public class DeviceIdProvider {
    public static String value;

    public static String getValue() {
        return value;
    }
}
