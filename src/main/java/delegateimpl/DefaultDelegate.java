package delegateimpl;

/**
 * The delegate SdkInitializer installs when the app gives none; it adds no behaviour.
 */
public class DefaultDelegate {
}
