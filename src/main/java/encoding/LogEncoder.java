package encoding;

import java.util.Base64;

/**
 * Encodes a packed log file for upload as Base64 text.
 */
public class LogEncoder {
    public byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
