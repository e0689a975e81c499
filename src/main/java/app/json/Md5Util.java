/*
 * Computes MD5 digests and renders them as lowercase hex text.
 */
package app.json;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class Md5Util {


    public static String md5(String text) {
        // Encodes the text with the platform default charset before hashing.
        return toHexDigest(text.getBytes());
    }

    public static String toHexDigest(byte[] bytes) {
        if (bytes == null || bytes.equals("")) {
            return null;
        }
        StringBuffer md5Codestr = new StringBuffer("");
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        m.update(bytes);
        byte[] md5 = m.digest();
        for (int i = 0; i < md5.length; i++) {
            // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
            // zero, so 10 becomes "0a"; each byte yields two digits, 32 in all for the 16-byte
            // digest.
            int tmp = md5[i];
            if (tmp < 0)
                tmp += 256;
            if (tmp < 16)
                md5Codestr.append("0");
            md5Codestr.append(Integer.toHexString(tmp));
        }
        return md5Codestr.toString();
    }

}
