/*
 * Triple-DES (desede) helpers that work on raw byte arrays, either in CBC mode with an IV from the
 * caller or in ECB mode, always with PKCS5 padding. Two more methods convert between bytes and
 * uppercase hex text. Each call derives its key through SecretKeyFactory and builds its own
 * Cipher, so calls share no state.
 */
package com.u51.android.security.encryptbase;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESBaseUtil {
    public static String byte2HexString(byte[] bytes) {
        String temp = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so (byte) 0xFF gives
            // "FF", not "FFFFFFFF"; single digits get a leading zero, so {0x0A, 0xFF} becomes
            // "0AFF".
            String str = Integer.toHexString(bytes[i] & 0xFF).toUpperCase(Locale.US);
            if (str.length() == 1) {
                str = "0" + str;
            }
            temp += str;
        }
        return temp;
    }
    public static byte[] des3DecodeCBC(byte[] key, byte[] iv, byte[] cipherWord) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter key
        // throws InvalidKeyException.
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV must be 8 bytes, the DES block size, and must equal the IV given to
        // des3EncodeCBC.
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, securekey, ips);

        return cipher.doFinal(cipherWord);
    }
    public static byte[] des3DecodeECB(byte[] key, byte[] cipherWord) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);

        return cipher.doFinal(cipherWord);
    }
    public static byte[] des3EncodeCBC(byte[] key, byte[] iv, byte[] plainWord) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, ips);

        // Output length is the input length rounded up to the next multiple of 8: 5 plain bytes
        // give 8, and 8 give 16.
        return cipher.doFinal(plainWord);
    }
    public static byte[] des3EncodeECB(byte[] key, byte[] plainWord) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);

        return cipher.doFinal(plainWord);
    }
    /**
     * Runs the same steps as des3DecodeECB and gives the same result for the same inputs.
     */
    public static byte[] ees3DecodeECB(byte[] key, byte[] cipherWord) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);

        return cipher.doFinal(cipherWord);
    }
    public static byte[] hexString2Byte(String hexString) {
        if (hexString == null) {
            return null;
        }
        hexString = hexString.trim();
        int len = hexString.length();
        // Returns null for null input, for input that is empty or odd-length after trimming, and
        // for any pair that is not hex, which the catch below handles.
        if (len == 0 || len % 2 == 1) {
            return null;
        }

        byte[] b2 = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i += 2) {
                // Parses each pair as a hex int and casts it to byte: "0aFF" gives 0x0A, then 255,
                // which is stored as -1.
                b2[i / 2] = (byte) Integer.decode("0x" + hexString.substring(i, i + 2)).intValue();
            }
        } catch (Exception ex) {
            return null;
        }
        return b2;
    }
}
