package events;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.jsbridge2.BridgeMessage;
import app.weex.WeexEngineRegistry;

import com.u51.android.eventbus.EventBus;
import com.u51.android.eventbus.U51Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import user.sdk.AccountNavigator;

/** A login reaches the pages under the global login-status event name, typed with the token event's name. */
@RunWith(RobolectricTestRunner.class)
public class EventNamesTest {

    public static class Pages {
        final List<String> messages = new ArrayList<>();

        @U51Subscribe
        public void onEvent(BridgeMessage message) {
            messages.add(message.getName() + " " + message.toMap().get("data"));
        }
    }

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
