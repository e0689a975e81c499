/*
 * Wraps the JCA RSA primitives so they take and return strings. Each public method parses its
 * Base64 key through privateKey or publicKey and sets up a fresh Cipher or Signature. Text is
 * converted to UTF-8 bytes, and binary output is converted to Base64 without line breaks. decrypt
 * reverses encrypt when it is given the matching private key of the pair.
 */
package weexutil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the Crypto module, keys passed from the page as Base64 (PKCS#8 private, X.509 public),
 * cipher and signature text as Base64. The page's verify call passes no data, so verify checks the
 * signature over the empty data.
 */
public class RsaUtil {
    /**
     * PKCS#1 v1.5 padding limits one encrypt call to the key size in bytes minus 11. For a
     * 2048-bit key that is 256 - 11 = 245 bytes of UTF-8 data, and longer input makes doFinal
     * throw.
     */
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA256withRSA";

    public static String decrypt(String content, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey(privateKey));
        // The NO_WRAP decoding matches the NO_WRAP encoding in encrypt. The plaintext bytes are
        // read back as UTF-8.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String encrypt(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String sign(String data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initSign(privateKey(privateKey));
        // The signature covers the UTF-8 bytes of data, so the same text signed in another
        // encoding gives different bytes.
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static boolean verify(String sign, String publicKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initVerify(publicKey(publicKey));
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
    }

    private static PrivateKey privateKey(String key) throws Exception {
        // Each failure, such as bad Base64, a wrong key format or an unavailable algorithm, is
        // thrown to the caller rather than handled here.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
    }

    private static PublicKey publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
    }
}
