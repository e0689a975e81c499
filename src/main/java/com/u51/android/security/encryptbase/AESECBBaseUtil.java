/*
 * Encrypts and decrypts strings and files with AES using two separate key setups. The string
 * methods use ECB mode with the key's raw UTF-8 bytes and exchange ciphertext as Base64 without
 * line breaks. The file methods share getCBCCipher, which uses CBC mode with a fixed all-zero IV
 * and a key padded or cut to 32 bytes by getKey. Text and files are therefore not interchangeable:
 * ciphertext from one pair of methods does not decrypt with the other pair.
 */
package com.u51.android.security.encryptbase;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESECBBaseUtil {
    private static final String DECRYPT_CBC = "AES/CBC/PKCS5Padding";
    /**
     * Used only by getCipher, so it covers both string encryption and string decryption.
     */
    private static String DECRYPT_ECB = "AES/ECB/PKCS5Padding";

    /**
     * 解密
     *
     * @param key           用于解密的密钥
     * @param cipherMessage 密文
     * @return 明文
     * @throws Exception
     */

    public static String decrypt(String key, String cipherMessage) throws Exception {
        Cipher cipher = getCipher(key, Cipher.DECRYPT_MODE);
        // The input must be NO_WRAP Base64 from encrypt; its decoded length must be a multiple of
        // 16, or doFinal throws.
        byte[] decryptedText = cipher.doFinal(Base64.decode(cipherMessage.getBytes(),
                Base64.NO_WRAP));
        // Decodes with the platform default charset, matching encrypt, which uses getBytes() with
        // no charset.
        return new String(decryptedText);
    }

    /**
     * 解密文件
     *
     * @param key        用于解密的密钥
     * @param fileInPath 密文文件
     * @param fileOutPut 输出的明文文件
     * @throws Exception
     */

    public static void decryptFile(String key, String fileInPath, String fileOutPut) throws
            Exception {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File fileIn = new File(fileInPath);
            File fileOut = new File(fileOutPut);
            // A missing input path or a directory returns without creating any output or reporting
            // an error.
            if (!fileIn.exists() || !fileIn.isFile()) {
                return;
            }
            if (!fileOut.getParentFile().exists()) {
                fileOut.getParentFile().mkdirs();
            }
            fileOut.createNewFile();
            inputStream = new FileInputStream(fileIn);
            outputStream = new FileOutputStream(fileOut);
            // Must match the cipher encryptFile uses: CBC, a key built by getKey and a zero IV.
            Cipher cipher = getCBCCipher(key, Cipher.DECRYPT_MODE);
            //传入Cipher对象，以取得相应的解密对象
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) >= 0) {
                cipherOutputStream.write(buffer, 0, len);
            }
            // Closing the cipher stream runs the final cipher step, which removes the padding and
            // writes the last block, then closes outputStream; the finally block closes that
            // stream again.
            cipherOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加密，输出Base64编码的密文
     *
     * @param key         用于加密的密钥
     * @param clearString 明文
     * @return 密文
     * @throws Exception
     */

    public static String encrypt(String key, String clearString) throws Exception {
        Cipher cipher = getCipher(key, Cipher.ENCRYPT_MODE);
        // PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes give 16 and 16 give 32.
        byte[] encrypted = cipher.doFinal(clearString.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 加密文件
     *
     * @param key        用于加密的密钥
     * @param fileInPath 明文文件
     * @param fileOutput 输出的密文文件
     * @throws Exception
     */

    public static void encryptFile(String key, String fileInPath, String fileOutput) throws
            Exception {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File fileIn = new File(fileInPath);
            File fileOut = new File(fileOutput);
            // The same silent return as in decryptFile, so a caller cannot tell a missing input
            // from success.
            if (!fileIn.exists() || !fileIn.isFile()) {
                return;
            }
            if (!fileOut.getParentFile().exists()) {
                fileOut.getParentFile().mkdirs();
            }
            fileOut.createNewFile();
            inputStream = new FileInputStream(fileIn);
            outputStream = new FileOutputStream(fileOut);
            Cipher cipher = getCBCCipher(key, Cipher.ENCRYPT_MODE);
            //传入Cipher对象，得到相应的加密对象
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
            byte[] buffer = new byte[1024];
            int r;
            // The cipher stream returns encrypted bytes, and the padded final block arrives just
            // before -1, so the loop writes the complete ciphertext.
            while ((r = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, r);
                outputStream.flush();
            }
            cipherInputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Cipher getCBCCipher(String keyBase64, int encryptMode) throws Exception {
        SecretKeySpec secretKeySpec = getKey(keyBase64);
        // With the IV always zero, the same key and file always give the same ciphertext, and
        // decryption needs no stored IV.
        byte[] initParams = new byte[16];
        Arrays.fill(initParams, (byte) 0x00);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initParams);
        // The same transformation serves both modes; encryptMode selects the direction.
        Cipher cipher = Cipher.getInstance(DECRYPT_CBC);
        cipher.init(encryptMode, secretKeySpec, ivParameterSpec);
        return cipher;
    }

    private static Cipher getCipher(String key, int encryptMode) throws Exception {
        // The key bytes are used as they are, so the key must be 16, 24 or 32 UTF-8 bytes; a
        // 20-byte key makes init throw InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance(DECRYPT_ECB);
        cipher.init(encryptMode, skeySpec);
        return cipher;
    }

    // 生成256位密钥
    private static SecretKeySpec getKey(final String key) throws UnsupportedEncodingException {
        final int keySize = 32;       // 32字节 ＝ 256位

        byte[] keyBytes = new byte[keySize];
        Arrays.fill(keyBytes, (byte) 0x0);
        byte[] parameterKeyBytes = key.getBytes("UTF-8");
        // Copies at most 32 bytes: "abc" gives 3 bytes followed by 29 zeros, and a 40-byte key
        // keeps only its first 32 bytes, so the AES key is always 256 bits.
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, parameterKeyBytes.length < keySize ? parameterKeyBytes.length : keySize);
        return new SecretKeySpec(keyBytes, "AES");
    }
}
