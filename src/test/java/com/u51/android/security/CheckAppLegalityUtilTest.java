/*
 * Puts a foreign signing certificate into Robolectric's package record for the app and runs
 * CheckAppLegalityUtil.checkAppLegality on it. The test expects the please_use_official_app toast
 * and a main-looper task due 1500 ms after the current uptime. The private-agreement permission is
 * granted first, so the check runs with that setting in place.
 */
package com.u51.android.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.u51.android.permission.U51AndPermission;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The signing-cert check: a foreign key gets the toast and the app's exit 1.5 s later (not run here). */
@RunWith(RobolectricTestRunner.class)
public class CheckAppLegalityUtilTest {
    /**
     * A Base64-encoded certificate that is decoded into the single Signature the package record
     * holds below.
     */
    private static final String FOREIGN_CERT = "MIIBdDCCARugAwIBAgIUVDXl6tz+sxMUKfrUhZnkjrrBikAwCgYIKoZIzj0EAwIwEDEOMAwGA1UEAwwFb3RoZXIwHhcNMjYxMjE0MTEzODUwWhcNMzYxMjExMTEzODUwWjAQMQ4wDAYDVQQDDAVvdGhlcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABBqx4danA6c3sftBQGQcek6JQEzksk+UQzTo/d7KfMGqQhv6HyyVyMwNWscGfzBEQ60kaVUnOZwl4DOlTF8FCk+jUzBRMB0GA1UdDgQWBBR9+c7uaM3BPi4FX9XobiCDhQvwpDAfBgNVHSMEGDAWgBR9+c7uaM3BPi4FX9XobiCDhQvwpDAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIC42ek77UsmdCsD6ky1XKEIQqd2sTRQGZu/gqzGmX1y9AiAj3952OQT4kNOwgh19LFz/pVpuvqnvJjmNID7Nl0bTqQ==";

    @Test
    public void foreignKeyToastsAndSchedulesExit() {
        Application app = RuntimeEnvironment.getApplication();
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        // getInternalMutablePackageInfo returns the package manager's own record, so replacing its
        // signatures changes what the check reads for this package.
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pi.signatures = new Signature[]{new Signature(Base64.decode(FOREIGN_CERT, Base64.DEFAULT))};
        CheckAppLegalityUtil.checkAppLegality(app);
        assertEquals(app.getString(R.string.please_use_official_app), ShadowToast.getTextOfLatestToast());
        // Without idling first, an older due task could be the next scheduled one and the delay
        // measured would not be the check's.
        shadowOf(Looper.getMainLooper()).idle(); // what earlier tests left due now runs first
        // The task's due time minus the current uptime is its delay; the check must leave exactly
        // 1500 ms between the toast and the scheduled task.
        assertEquals(Duration.ofMillis(1500), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())));
    }
}
