/*
 * Checks that sharing a link through ShareRouter ends with a view intent for that exact url,
 * started from the activity passed in.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link the user SDK shares (an agreement) goes to the app's ShareHandler, which opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareRouterTest {

    @Test
    public void sharedLinkIsOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareRouter.shareLink(activity, "https://www.pages.example/agreement.html", "");
        // Robolectric records started intents instead of launching them, so the opened one is read
        // back from the activity's shadow.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.pages.example/agreement.html", opened.getDataString());
    }
}
