package device;

/**
 * What the SDKs report about the device: whether reporting is on and the device's model.
 */
public class DeviceReporter {

    public static boolean enabled;
    public static String deviceModel;

    public static void init(boolean enable, String model) {
        enabled = enable;
        deviceModel = model;
    }
}
