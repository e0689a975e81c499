/*
 * Round-trips a string through ENCryptoModule's RSA calls with a fresh 1024-bit key pair. Both
 * keys are passed as Base64 of their encoded forms with NO_WRAP, so there are no line breaks. The
 * cipher from rsaEncrypt must decrypt back with the private key, and the callback's second answer
 * must wrap the plaintext under result. Decrypting with the public key must give an empty string.
 */
package com.u51.android.weexlib.module;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ENCryptoModuleTest {

    @Test
    public void encryptsForThePublicKeyAndOnlyThePrivateKeyDecrypts() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String pri = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        // Records answers in call order, whether or not the module asks to keep the callback
        // alive. Index 1 is the decrypt answer because rsaEncrypt answered first.
        final List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        ENCryptoModule module = new ENCryptoModule();

        String cipher = module.rsaEncrypt(pub, "card 6222", callback);
        assertEquals("card 6222", module.rsaDecrypt(pri, cipher, callback));
        assertEquals(Collections.singletonMap("result", "card 6222"), answers.get(1));
        // Passes a null callback. The wrong key must yield an empty string, not an exception.
        assertEquals("", module.rsaDecrypt(pub, cipher, null));
    }
}
