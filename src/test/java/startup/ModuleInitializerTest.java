/*
 * Checks that push setup waits for the privacy agreement. Before AgreementUtil reports agreement,
 * there is no u51PushNotifyChannelId notification channel and PushManager returns an empty client
 * id. After markAgreed and then ModuleInitializer.initModules, the channel exists and a client id
 * has been issued. That same id must also have been handed to MyGetuiReceiverService through a
 * started-service intent.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import com.igexin.sdk.PushManager;
import com.talteza.auto.utils.AgreementUtil;
import com.u51.android.push.service.MyGetuiReceiverService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ModuleInitializerTest {

    @Test
    public void pushStartsOnlyOnceThePrivacyTermsAreAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The app started without the agreement: no push yet.
        assertFalse(AgreementUtil.INSTANCE.isAgreed());
        assertNull(notifications.getNotificationChannel("u51PushNotifyChannelId"));
        assertEquals("", PushManager.getInstance().getClientid(app));

        // Agreement is recorded before initModules runs, so the initialization under test sees the
        // agreed state.
        AgreementUtil.INSTANCE.markAgreed();
        ModuleInitializer.initModules();

        assertNotNull(notifications.getNotificationChannel("u51PushNotifyChannelId"));
        String clientId = PushManager.getInstance().getClientid(app);
        assertFalse(clientId.isEmpty());
        // getNextStartedService removes and returns the earliest service intent Robolectric
        // recorded for the application, so the push callback must be the first service started.
        Intent callback = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MyGetuiReceiverService.class.getName(), callback.getComponent().getClassName());
        // The id in the extra getui_client_id must equal the one PushManager now reports.
        assertEquals(clientId, callback.getStringExtra("getui_client_id"));
    }
}
