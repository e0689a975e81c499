package app.util;

import android.util.Base64;

public class Base64Util {

    /**
     * Decodes a Base64 string with the default flags.
     *
     * @param str Base64 encoded string
     * @return the decoded bytes
     */
    public static byte[] decodeBase64(String str) {
        // DEFAULT flags accept line breaks in the input; malformed input throws
        // IllegalArgumentException.
        return Base64.decode(str, Base64.DEFAULT);
    }
}
