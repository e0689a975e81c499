/*
 * Checks that SecurityUtil.encryptAnnotationObject encrypts only the fields marked @Encrypt, with
 * the plaintext recovered by DeviceHandlers.decryptField. It also checks that AES_ECB_FIVE
 * round-trips Chinese text, and that encryption gives "_***" once the native key set has been
 * initialised for another package name.
 */
package com.u51.android.security;

import static org.junit.Assert.assertEquals;

import com.u51.android.security.annotation.Encrypt;
import com.u51.android.security.securitytype.EncryptType;
import com.u51.android.securitynative.U51SecurityLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.DeviceHandlers;

/** @Encrypt fields of request bodies: "_" + RSA by the native key set, "_***" when it fails. */
@RunWith(RobolectricTestRunner.class)
public class SecurityUtilTest {

    /**
     * One annotated and one plain field, so the test can tell that the unmarked field passes
     * through unchanged.
     */
    static class PasswordBody {
        @Encrypt
        String password = "pässw0rd";
        String mobile = "13800000000";
    }

    @Test
    public void encryptsAnnotatedFieldsOnly() {
        PasswordBody body = SecurityUtil.encryptAnnotationObject(new PasswordBody());
        assertEquals("pässw0rd", DeviceHandlers.decryptField(body.password));
        assertEquals("13800000000", body.mobile);
        assertEquals("秘密", SecurityUtil.decrypt(EncryptType.AES_ECB_FIVE, SecurityUtil.encrypt(EncryptType.AES_ECB_FIVE, "秘密")));
    }

    @Test
    public void failedEncryptionGivesPlaceholder() {
        // Re-initialising the native key set for a different package name is what makes the
        // following encryption fail.
        U51SecurityLib.getInstance().initKeyWithPackageName(RuntimeEnvironment.getApplication(), true, "com.other.app");
        assertEquals("_***", SecurityUtil.encrypt(EncryptType.U51_ONLY, "x"));
    }
}
