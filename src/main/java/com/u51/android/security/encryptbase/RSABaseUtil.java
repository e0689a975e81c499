/*
 * RSA helpers using RSA/ECB/PKCS1Padding, with Base64 keys (PKCS#8 for private, X.509 for public),
 * Base64 ciphertext and UTF-8 for decrypted text. The plain methods make one doFinal call, so
 * their data must fit in one RSA block. The WithBlock methods go through blockCipher instead. It
 * cuts input into chunks of 117 bytes for encryption or 128 for decryption and joins the results;
 * these sizes fit a 1024-bit key as made by generateKeypair. Each call parses its key and builds a
 * new Cipher, so calls share nothing.
 */
package com.u51.android.security.encryptbase;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RSABaseUtil {
    /**
     * 加密算法 RSA
     */
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * RSA 加密内容块大小 ==> (密钥长度 / 8) - 11 ==> 1024bits / 8bit/byte = 128byte ==> 128byte - 11byte = 117byte
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA 解密内容块大小 ==> 密钥长度 / 8 ==> 1024bits / 8bit/byte = 128byte
     */
    private static final int MAX_DECRYPT_BLOCK = 128;


    /**
     * 获取RSA 密钥对
     *
     * @return 1024位 RSA 密钥对
     */
    public static KeyPair generateKeypair() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");

            // A 1024-bit key gives the 128-byte blocks that MAX_ENCRYPT_BLOCK and
            // MAX_DECRYPT_BLOCK assume.
            keyGen.initialize(1024);
            return keyGen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("RSA algorithm not supported", e);
        }
    }

    /**
     * 获取私钥
     *
     * @param privateKey Base64 格式私钥
     * @return RSA 私钥
     * @throws Exception
     */
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Throws InvalidKeySpecException if the decoded bytes are not a PKCS#8 RSA key, for
        // example when an X.509 public key is passed.
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    /**
     * 获取公钥
     *
     * @param publicKey Base64 格式公钥
     * @return 公钥
     * @throws Exception
     */
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Likewise throws InvalidKeySpecException when the bytes are not an X.509 RSA public key.
        return keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * 公钥解密
     *
     * @param publicKey         公钥
     * @param encryptedDataPart 已加密数据
     * @return 解密后的数据
     * @throws Exception
     */
    public static String decryptByPublicKey(String publicKey, String encryptedDataPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey(publicKey));
        byte[] encryptedData = Base64.decode(encryptedDataPart, Base64.DEFAULT);
        // Makes one doFinal call, so the data must decode to one RSA block (128 bytes for a
        // 1024-bit key); longer output from a WithBlock encryptor throws here.
        byte[] decryptedData = cipher.doFinal(encryptedData);
        return new String(decryptedData, "utf-8");
    }

    /**
     * 私钥解密
     *
     * @param privateKey        私钥
     * @param encryptedDataPart 已加密数据
     * @return 解密后的数据
     * @throws Exception
     */
    public static String decryptByPrivateKeyString(String privateKey, String encryptedDataPart) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        byte[] encryptedData = Base64.decode(encryptedDataPart, Base64.DEFAULT);
        byte[] decryptedData = cipher.doFinal(encryptedData);
        return new String(decryptedData, "utf-8");
    }

    /**
     * 分块执行
     *
     * @param content  待处理数据
     * @param cipher   已初始化的 Cipher
     * @param maxBlock 每块最大字节数
     */

    private static byte[] blockCipher(byte[] content, Cipher cipher, int maxBlock) throws
            Exception {
        // content0 collects the output, and content1 holds the current chunk, sized to the whole
        // input when the input is shorter than one block.
        byte[] content0 = new byte[0];
        byte[] content1 = new byte[maxBlock];
        if (content.length < maxBlock) {
            content1 = new byte[content.length];
        }
        for (int i = 0; i < content.length; i++) {
            // Each time i reaches a multiple of maxBlock, the full chunk is flushed and the next
            // one is sized to what remains. For 250 bytes with maxBlock 117: chunks of 117 are
            // flushed at i=117 and i=234, then a 16-byte chunk follows, giving 3 × 128 = 384
            // output bytes with a 1024-bit key.
            if (i > 0 && i % maxBlock == 0) {
                // doFinal resets the cipher to its initialized state, so the same Cipher handles
                // every chunk.
                content0 = append(content0, cipher.doFinal(content1));
                content1 = new byte[i + maxBlock > content.length ? content.length - i : maxBlock];
            }
            content1[i % (maxBlock)] = content[i];
        }
        // Flushes the last chunk. For an exact multiple, such as 234 bytes with maxBlock 117, this
        // chunk is full; empty input still gets one doFinal on an empty array.
        content0 = append(content0, cipher.doFinal(content1));
        return content0;
    }

    /**
     * 拼接两个字节数组
     *
     * @param b0 前半部分
     * @param b1 后半部分
     * @return 拼接后的数组
     */
    private static byte[] append(byte[] b0, byte[] b1) {
        // Returns a new array holding b0 and then b1, leaving both inputs unchanged: lengths 128
        // and 128 give 256.
        byte[] buffer = new byte[b0.length + b1.length];
        for (int i = 0; i < b0.length; i++) {
            buffer[i] = b0[i];
        }
        for (int i = 0; i < b1.length; i++) {
            buffer[b0.length + i] = b1[i];
        }
        return buffer;
    }

    /**
     * 公钥加密
     *
     * @param publicKey     公钥
     * @param plaintextPart 明文
     * @return 加密后的数据
     * @throws Exception
     */
    public static String encryptByPublicKeyString(String publicKey, String plaintextPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        // getBytes() uses the platform default charset while the decrypt methods read UTF-8; for a
        // 1024-bit key the bytes must not exceed 117.
        byte[] plainData = plaintextPart.getBytes();
        byte[] encryptedData = cipher.doFinal(plainData);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * 公钥解密
     *
     * @param publicKey  公钥
     * @param cipherPart 已加密部分
     * @return 解密后的数据
     * @throws Exception
     */
    public static String decryptByPublicKeyWithBlock(String publicKey, String cipherPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey(publicKey));
        byte[] decryted = Base64.decode(cipherPart, Base64.DEFAULT);
        // The Base64 text must decode to a multiple of 128 bytes, since each chunk is decrypted as
        // one RSA block.
        byte[] decryptedData = blockCipher(decryted, cipher, MAX_DECRYPT_BLOCK);
        return new String(decryptedData, "utf-8");
    }

    /**
     * 私钥加密
     *
     * @param privateKey    私钥
     * @param plaintextPart 明文
     * @return 加密后的数据
     * @throws Exception
     */
    public static String encryptByPrivateKey(String privateKey, String plaintextPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPrivateKey(privateKey));
        byte[] plainData = plaintextPart.getBytes();
        byte[] encryptedData = cipher.doFinal(plainData);
        // Base64.DEFAULT adds line breaks, unlike the NO_WRAP output of the other encrypt methods.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

    /**
     * 私钥加密
     *
     * @param privateKey    私钥
     * @param plaintextPart 明文
     * @return 加密后的数据
     * @throws Exception
     */
    public static String encryptByPrivateKeyWithBlock(String privateKey, String plaintextPart)
            throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPrivateKey(privateKey));
        byte[] plainData = plaintextPart.getBytes();
        // Cuts the plaintext bytes into 117-byte chunks and encrypts each into a 128-byte block,
        // so 200 bytes give 256 bytes before Base64.
        byte[] encryptedData = blockCipher(plainData, cipher, MAX_ENCRYPT_BLOCK);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * 私钥解密
     *
     * @param privateKey 私钥
     * @param cipherPart 已加密部分
     * @return 解密后的数据
     * @throws Exception
     */
    public static String decryptByPrivateKeyWithBlock(String privateKey, String cipherPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        byte[] decryted = Base64.decode(cipherPart, Base64.DEFAULT);
        // Runs the same chunked decryption as decryptByPublicKeyWithBlock but with the private
        // key, reversing encryptByPublicKeyWithBlock.
        byte[] decryptedData = blockCipher(decryted, cipher, MAX_DECRYPT_BLOCK);
        return new String(decryptedData, "utf-8");
    }

    /**
     * 公钥加密
     *
     * @param publicKey     公钥
     * @param plaintextPart 明文
     * @return 加密后的数据
     * @throws Exception
     */
    public static String encryptByPublicKeyWithBlock(String publicKey, String plaintextPart) throws
            Exception {
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        byte[] plainData = plaintextPart.getBytes();
        // decryptByPrivateKeyWithBlock reverses this; PKCS1 padding with a public key is random
        // per block, so encrypting the same text twice gives different output.
        byte[] encryptedData = blockCipher(plainData, cipher, MAX_ENCRYPT_BLOCK);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
