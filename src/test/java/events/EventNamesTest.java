package events;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.weex.WeexEngineRegistry;

import com.u51.android.eventbus.EventBus;
import com.u51.android.weexlib.receiver.NetworkStatusChangedReceiverTest.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import user.sdk.AccountNavigator;

/** A login reaches the pages under the global login-status event name, typed with the token event's name. */
@RunWith(RobolectricTestRunner.class)
public class EventNamesTest {

    @Test
    public void aLoginReachesThePagesAsALoginStatusChange() {
        WeexEngineRegistry.getInstance();
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            AccountNavigator.onLoginSuccess(Robolectric.buildActivity(Activity.class).setup().get());
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(pages);
        }
        assertTrue(pages.messages.toString(), pages.messages.contains("EBLoginStatusChangedGlobalEvent {\"type\":\"u51Login\"}"));
    }
}
