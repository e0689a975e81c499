/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or "" when MD5
 * is unavailable.
 */
package app.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {



    /**
     * 生成MD5
     */
    public static String md5(String msg){
        byte[] bytes;
        String buf ="";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // across platforms; a null msg throws NullPointerException.
            mDigest.update(msg.getBytes());
            bytes = mDigest.digest();

            int i;
            StringBuilder sb = new StringBuilder(32);
            for (int offset = 0; offset < bytes.length; offset++) {
                // Java bytes are signed, so negative values get 256 added and small values get a
                // leading zero: byte -1 becomes 255, written "ff", and byte 10 becomes "0a".
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0"+Integer.toHexString(i));
                else
                    sb.append(Integer.toHexString(i));
            }
            buf = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf;
    }
}
