package com.talteza.auto.pg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.blankj.utilcode.util.SPUtils;
import com.talteza.auto.utils.AgreementUtil;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import user.sdk.FeatureFlags;

/** The page's privacy consent (u51AgreePrivacy): agreeing records it and starts push; no "agree" is a failure. */
@RunWith(RobolectricTestRunner.class)
public class AgreePrivacyPluginTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void agreeingRecordsTheConsentAndStartsPush() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String script = H5Pages.call("u51AgreePrivacy", "{\"agree\":true}");

        assertTrue(script, script.contains("\\\"code\\\":0"));
        assertTrue(AgreementUtil.INSTANCE.isAgreed());
        assertTrue(FeatureFlags.isAuthOnly());
        assertNotNull(notifications.getNotificationChannel("u51PushNotifyChannelId"));
        FeatureFlags.setAuthOnly(false);
    }

    @Test
    public void withoutAgreeTheCallFails() throws Exception {
        // (The agreement is kept per process: an earlier test may have agreed already.)
        long agreedAt = SPUtils.getInstance("vala_agreement_sp").getLong("vala_agreement_time_key");
        String script = H5Pages.call("u51AgreePrivacy", "{}");

        assertTrue(script, script.contains("\\\"code\\\":1"));
        assertEquals(agreedAt, SPUtils.getInstance("vala_agreement_sp").getLong("vala_agreement_time_key"));
    }
}
