/*
 * Builds OkHttp requests and verifies their signatures with DeviceHandlers.checkSign against the
 * canonical text each signing rule should give. One signature comes from the signer in
 * WelvaTraManager's config, the others from SecurityClientInterceptor.getSecuritySign with and
 * without an explicit SignVersion. It also covers the empty sign for a request with nothing to
 * sign and for the logout request. The last case is "_***", returned once the native key set is
 * set up for another package.
 */
package com.u51.android.security.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.u51.android.security.net.SignVersion;
import com.u51.android.securitynative.U51SecurityLib;

import app.welvatra.WelvaTraManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.DeviceHandlers;

/** Request signing: the canonical text each rule gives, signed by the native stand-in's key set. */
@RunWith(RobolectricTestRunner.class)
public class SecurityClientInterceptorTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * An unsorted query with a repeated key and an empty value, so sorting and dropping both show
     * in one request: z=1&a=2&a=1&e= becomes a=1&a=2&z=1.
     */
    private final Request get = new Request.Builder().url("https://api.lender.example/a/b?z=1&a=2&a=1&e=").build();

    @Test
    public void signsSortedQueryThenPathAndJsonBody() {
        // The signer the app gives the network library (V1: sorted query, empty values dropped).
        assertTrue(DeviceHandlers.checkSign("a=1&a=2&z=1", WelvaTraManager.getConfig().getSign(get)));
        Request post = new Request.Builder().url("https://api.lender.example/a/b?z=1")
                .post(RequestBody.create(JSON, "{\"k\":1}")).build();
        // V2 joins path, query and body with "|": /a/b, z=1 and the JSON body.
        assertTrue(DeviceHandlers.checkSign("/a/b|z=1|{\"k\":1}", SecurityClientInterceptor.getSecuritySign(post, SignVersion.V2)));
        // Without a version the path is left out, giving the query then the body.
        assertTrue(DeviceHandlers.checkSign("z=1|{\"k\":1}", SecurityClientInterceptor.getSecuritySign(post)));
    }

    @Test
    public void nothingToSignGivesEmptyAndFailedSigningGivesPlaceholder() {
        // A GET with no query and no body gives the empty string, not a signature.
        assertEquals("", SecurityClientInterceptor.getSecuritySign(new Request.Builder().url("https://api.lender.example/a").build()));
        // A POST to the logout path whose body is a JSON empty string also gives an empty sign.
        Request logout = new Request.Builder().url("https://api.lender.example/usercenter-gateway/api/v2/logout")
                .post(RequestBody.create(JSON, "\"\"")).build();
        assertEquals("", SecurityClientInterceptor.getSecuritySign(logout));
        // This must be the last step, because after re-initialising for another package every
        // later sign call in this method returns "_***".
        U51SecurityLib.getInstance().initKeyWithPackageName(RuntimeEnvironment.getApplication(), true, "com.other.app");
        assertEquals("_***", SecurityClientInterceptor.getSecuritySign(get));
    }
}
