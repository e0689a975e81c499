package device.model;

/**
 * The body of DeviceFingerprintService.postScreenShot; nothing in the code builds one.
 */
public class UploadElement {
}
