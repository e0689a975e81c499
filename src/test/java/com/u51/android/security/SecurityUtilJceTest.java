/*
 * Round-trips text through SecurityUtil.encrypt and decrypt for the AES, AES_ECB and RSA basic
 * types, using keys generated in the test. AES_ECB is tried with a 16-character key and with RSA
 * keys, where it falls back to RSA. It also checks that DES_MAIL encryption returns null and that
 * encryptLocalPsw returns its input unchanged.
 */
package com.u51.android.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.u51.android.security.encryptbase.RSABaseUtil;
import com.u51.android.security.securitytype.EncryptBasicType;
import com.u51.android.security.securitytype.EncryptType;

import java.security.KeyPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plain JCE helpers: round trips per basic type, AES_ECB's fall-back to RSA, placeholder keys. */
@RunWith(RobolectricTestRunner.class)
public class SecurityUtilJceTest {

    @Test
    public void roundTrips() {
        // A fresh RSA pair each run; both halves are Base64 without line breaks, the form the
        // string key arguments take below.
        KeyPair pair = RSABaseUtil.generateKeypair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String pri = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        assertEquals("文本", SecurityUtil.decrypt(EncryptBasicType.AES, "key", SecurityUtil.encrypt(EncryptBasicType.AES, "key", "文本")));
        // Sixteen ASCII characters make 16 bytes, a valid AES-128 key length, so AES_ECB uses AES
        // here rather than falling back.
        String k16 = "0123456789abcdef";
        assertEquals("text", SecurityUtil.decrypt(EncryptBasicType.AES_ECB, k16, SecurityUtil.encrypt(EncryptBasicType.AES_ECB, k16, "text")));
        // Not an AES key: AES_ECB falls back to RSA with the same key.
        assertEquals("text", SecurityUtil.decrypt(EncryptBasicType.AES_ECB, pri, SecurityUtil.encrypt(EncryptBasicType.AES_ECB, pub, "text")));
        // The private key encrypts and the public key decrypts: RSA_PRI_PUB and RSA_PUB_PRI are
        // the two directions of one key pair.
        assertEquals("text", SecurityUtil.decrypt(EncryptBasicType.RSA_PUB_PRI, pub, SecurityUtil.encrypt(EncryptBasicType.RSA_PRI_PUB, pri, "text")));
    }

    @Test
    public void placeholderKeysLeaveNothingOrTheInput() {
        assertNull(SecurityUtil.encrypt(EncryptType.DES_MAIL, "text"));
        assertEquals("psw", LocalPswEncryptAndDecryptUtil.encryptLocalPsw("psw", "extra"));
    }
}
