/*
 * Computes digests of files and byte arrays and turns raw digest bytes into lower-case hex text.
 * SHA256 streams a file through a DigestInputStream and returns the raw bytes, which a caller can
 * pass to encodeHashCode. MD5 feeds its digest by hand and returns hex directly. MD5 reports its
 * failures, including a missing algorithm, as Md5EncodingException rather than
 * NoSuchAlgorithmException.
 */
package com.cytalin.libcommon.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * This is a utility class for hashing related functions
 */
public class HashUtil {

    /**
     * Encodes the part of a hashcode into a lower-case hex string.
     */
    public static String encodeHashCode(byte[] md5sum) {
        // Masking with 0xff stops sign extension, so byte -1 becomes 255 and prints as ff, and
        // 0x0a prints as 0a; the result always has two characters per input byte.
        StringBuffer buf = new StringBuffer();
        for (byte md5sumByte : md5sum) {
            buf.append(String.format("%02x", 0xff & md5sumByte));
        }
        return buf.toString();
    }

    public static class SHA256 {
        private static final String TAG = "SHA256";
        private static final String SHA256_ALGO_NAME = "SHA-256";
        private static final int DEFAULT_BUFFER_SIZE = 8192;

        public static byte[] calculateSha256(File file) throws NoSuchAlgorithmException,
                IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            MessageDigest md;
            md = MessageDigest.getInstance(SHA256_ALGO_NAME);
            // The DigestInputStream updates md with every byte read, so the loop below only has to
            // drain the file before the digest is taken.
            try (InputStream is = new FileInputStream(file);
                 DigestInputStream dis = new DigestInputStream(is, md)) {
                while (dis.read(buffer) >= 0) {
                    // Read more data until consume all data from InputStream.
                }
            }
            return md.digest();
        }
    }

    public static class MD5 {
        private static final String TAG = "MD5";
        private static final int DEFAULT_BUFFER_SIZE = 8192;

        public static String calculateMD5(File file) throws Md5EncodingException, IOException {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(TAG, "Exception while getting digest", e);
                // Wrapping the algorithm failure in the checked Md5EncodingException gives callers
                // one exception type for MD5 setup problems.
                throw new Md5EncodingException("Cannot get MD5 digest.");
            }

            try (InputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int read = is.read(buffer);
                // Hashes only the bytes actually filled in each 8192-byte chunk, stopping when
                // read returns -1 at end of file.
                while (read > 0) {
                    digest.update(buffer, 0, read);
                    read = is.read(buffer);
                }
                return encodeHashCode(digest.digest());
            }
        }

        public static String md5(byte[] bytes) throws Md5EncodingException {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] md5hash =  md.digest(bytes);
                return encodeHashCode(md5hash);
            } catch (Exception e) {
                LogUtil.e(TAG, "md5 encoding: ", e);
                throw new Md5EncodingException("Cannot generate MD5 hash string.");
            }
        }

        public static class Md5EncodingException extends Exception {
            public Md5EncodingException() {
            }

            public Md5EncodingException(String message) {
                super(message);
            }
        }

    }
}
