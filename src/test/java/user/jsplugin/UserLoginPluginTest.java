/*
 * Drives the u51UserLogin plugin through an H5Page helper whose server is started once for the
 * class. It then posts a LoginCancelEvent on the default EventBus and reads the script sent back
 * to the page.
 */
package user.jsplugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u51.android.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.plugins.H5Page;
import app.model.LoginCancelEvent;

/** u51UserLogin opens the login screen at once; a cancelled login reaches the page as U51LoginEvent. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginPluginTest {

    @BeforeClass
    public static void server() {
        H5Page.startServer();
    }

    @Test
    public void loginOpensTheLoginScreenAndCancelNotifiesThePage() throws Exception {
        H5Page page = new H5Page();
        // The reply embeds its JSON with escaped quotes, hence the backslashes around code in the
        // match for code 0.
        assertTrue(page.call("u51UserLogin", "{}").contains("\\\"code\\\":0"));
        assertNotNull(shadowOf(page.activity).getNextStartedActivity());
        EventBus.getDefault().post(new LoginCancelEvent());
        String script = page.answer();
        // The event is posted before page.answer, so the answer must be the notify script that the
        // cancel produced.
        assertTrue(script, script.contains("beeNotify(\"U51LoginEvent\"") && script.contains("cancel"));
    }
}
