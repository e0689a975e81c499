package user.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge2.JsPluginRegistry;
import app.user.LoginCredentials;

@RunWith(RobolectricTestRunner.class)
public class AccountNavigatorTest {

    @Test
    public void startRegistersTheUserPluginsAndStore() {
        RuntimeEnvironment.getApplication();
        assertTrue(JsPluginRegistry.getRegistry().containsKey("u51UserLogin"));
        assertTrue(JsPluginRegistry.getRegistry().containsKey("u51GetUserBindInfo"));
        assertTrue(UserSession.storage != null);
    }

    @Test
    public void openLoginOpensTheAppsOwnLoginPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountNavigator.openLogin(activity); // one-key login, which the app's start turns on
        assertEquals(LoginActivityVala.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineChangeSwitchesModeAndForgetsSavedPasswords() {
        LoginCredentials credentials = new LoginCredentials();
        credentials.setAccount("13800000031");
        credentials.setPassword("pw123456");
        UserSession.addLoginHistory(credentials);
        assertNotEquals("pw123456", UserSession.getLatestLoginHistory().getPassword());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcastSync(new Intent("com.u51.android.online_change").putExtra("online", false));
        assertFalse(AccountNavigator.isOnlineMode());
        assertEquals("", UserSession.getLatestLoginHistory().getPassword());
        broadcasts.sendBroadcastSync(new Intent("com.u51.android.online_change").putExtra("online", true));
    }
}
