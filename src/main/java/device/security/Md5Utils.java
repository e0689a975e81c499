package device.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 Digest utils.
 */
public class Md5Utils {

    /**
     * calculate MD5 hash in base16
     * @param message message to calculate
     * @return digested string, each byte is two chars (00~ff)
     */
    public static String md5(String message) {
        // Returns "" if MD5 is unavailable. A null message throws a NullPointerException, which is
        // not caught.
        String md5 = "";
        try {
            // Create MD5 Hash
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII input may hash differently on
            // devices with different defaults.
            messageDigest.update(message.getBytes());
            byte[] digest = messageDigest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder(32);
            for (byte b : digest) {
                // Masks the byte to 0 to 255 and pads values below 0x10 to two digits. Example:
                // byte -1 gives "ff", and 5 gives "05".
                int uintV = b & 0xff;
                if (uintV < 0x10) {
                    hexString.append("0" + Integer.toHexString(uintV));
                } else {
                    hexString.append(Integer.toHexString(uintV));
                }
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            DeviceLog.logError("Md5Utils", e.toString());
        }

        return md5;
    }

}
