/*
 * Exercises U51SecurityLib.initKey with different package suffixes. An empty suffix throws
 * IllegalStateException, ".auto" leaves no key set so sign and rsaEncrypt return empty strings,
 * and ".debug" selects key set 1. With that set it checks the zip password and an AES-CBC round
 * trip. It also checks that sign and rsaEncrypt agree with HMAC-SHA256 and RSA PKCS#1 results
 * computed with the JCE from stubs/native/keyset.properties.
 */
package com.u51.android.securitynative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import java.io.FileInputStream;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native security wrapper over the stand-in library and its key set. */
@RunWith(RobolectricTestRunner.class)
public class U51SecurityLibTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared instance from getInstance; initKeyStripsSuffixAndSelectsKeySet calls initKey
     * again after each setSuffix rather than relying on earlier state.
     */
    private final U51SecurityLib lib = U51SecurityLib.getInstance();

    @Test
    public void initKeyNeedsSuffix() {
        U51SecurityLib.setSuffix("");
        assertThrows(IllegalStateException.class, () -> lib.initKey(app, true));
    }

    @Test
    public void initKeyStripsSuffixAndSelectsKeySet() throws Exception {
        U51SecurityLib.setSuffix(".auto"); // com.talteza.auto -> com.talteza: no key set, nothing signs
        lib.initKey(app, true);
        assertEquals("", lib.sign("a=1"));
        assertEquals("", lib.rsaEncrypt("secret"));

        U51SecurityLib.setSuffix(".debug");
        lib.initKey(app, true);
        assertEquals("1", lib.getKeyIndex());
        assertEquals("ZIP_PASSWORD_PLACEHOLDER", lib.getZipPwd());
        assertEquals("秘密 text", lib.aesCbcDecrypt(lib.aesCbcEncrypt("秘密 text")));

        Properties keys = new Properties();
        keys.load(new FileInputStream("stubs/native/keyset.properties"));
        // Recomputes the expected signature independently: HMAC-SHA256 over the same text keyed
        // with hmac_secret and hex-encoded in lower case must equal what sign returns.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keys.getProperty("hmac_secret").getBytes(), "HmacSHA256"));
        assertEquals(HexFormat.of().formatHex(mac.doFinal("a=1|{}".getBytes())), lib.sign("a=1|{}"));
        // Decrypting rsaEncrypt's Base64 output with rsa_private shows it was encrypted with the
        // matching public key using PKCS#1 v1.5 padding.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("rsa_private")))));
        assertEquals("secret", new String(rsa.doFinal(Base64.getDecoder().decode(lib.rsaEncrypt("secret")))));
    }
}
