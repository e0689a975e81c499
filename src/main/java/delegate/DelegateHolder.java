package delegate;

/**
 * Holds the delegate the SDKs call back into (SdkInitializer sets a DefaultDelegate).
 */
public class DelegateHolder {

    private static Object delegate;

    public static void set(Object value) {
        delegate = value;
    }
}
