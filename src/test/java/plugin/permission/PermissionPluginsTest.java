/*
 * Requests a permission through an H5Page and plays the user's part: the PermissionActivity is
 * built from the intent the page started, the permission is granted on the shadow application, and
 * the result is delivered to it. The page's answer is read after the main looper has run for 100
 * ms. A permission the manifest does not declare, and an alias that u51CheckPermissionV2 does not
 * know, are both answered with code 1.
 */
package plugin.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.u51.android.permission.PermissionActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.plugins.H5Page;

/** Pages ask for and check runtime permissions through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPluginsTest {

    @BeforeClass
    public static void server() {
        H5Page.startServer();
    }

    @Test
    public void applyPromptsAndAnswersGranted() throws Exception {
        H5Page page = new H5Page();
        page.call("u51ApplyPermission", "{\"permission\":\"android.permission.CAMERA\"}");
        // Built from the intent the page started, so the prompt gets the request's extras.
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(page.activity).getNextStartedActivity()).setup().get();
        // Granted before the result is delivered, so the u51CheckPermissionV2 call afterwards sees
        // CAMERA as held.
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant result 0 is PackageManager.PERMISSION_GRANTED.
        prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // idleFor moves the clock forward 100 ms and runs delayed posts as well, before the answer
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.answer(), page.answer().contains("\\\"code\\\":0"));
        // The check takes the short alias CAMERA rather than the full permission name.
        assertTrue(page.call("u51CheckPermissionV2", "{\"permission\":\"CAMERA\"}").contains("\\\"code\\\":0"));
    }

    @Test
    public void undeclaredPermissionAndUnknownAliasAnswerOne() throws Exception {
        H5Page page = new H5Page();
        // The answer is returned by call directly, with no prompt started, because READ_SMS is not
        // declared.
        String answer = page.call("u51ApplyPermission", "{\"permission\":\"android.permission.READ_SMS\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":1,\\\"msg\\\":\\\"Manifest未声明此权限"));
        assertTrue(page.call("u51CheckPermissionV2", "{\"permission\":\"FACE\"}").contains("\\\"code\\\":1"));
    }
}
