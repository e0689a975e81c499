/*
 * Checks both paths of ToastUtil.showToast. With notifications on, the text must appear as a
 * system toast. With notifications turned off through the shadow NotificationManager, it must
 * appear in the activity's toast_text view with no system toast shown. The main looper is idled in
 * both tests so posted work runs before the checks.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsASystemToastWhenNotificationsAreOn() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheToastInTheTopActivityWhenNotificationsAreOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric resets shadow state between tests, so this switch affects only this test.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ToastUtil.showToast(activity, "saved");
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.findViewById(com.enniu.common.R.id.toast_text);
        assertEquals("saved", text.getText().toString());
        // Proves the text did not also go out as a system toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
