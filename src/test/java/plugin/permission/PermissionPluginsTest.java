package plugin.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.PermissionActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pages ask for and check runtime permissions through the H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPluginsTest {

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Test
    public void applyPromptsAndAnswersGranted() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "u51ApplyPermission", "{\"permission\":\"android.permission.CAMERA\"}");
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(H5Pages.answer(page), H5Pages.answer(page).contains("\\\"code\\\":0"));
        assertTrue(H5Pages.call(page, "u51CheckPermissionV2", "{\"permission\":\"CAMERA\"}").contains("\\\"code\\\":0"));
    }

    @Test
    public void undeclaredPermissionAndUnknownAliasAnswerOne() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51ApplyPermission", "{\"permission\":\"android.permission.READ_SMS\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":1,\\\"msg\\\":\\\"Manifest未声明此权限"));
        assertTrue(H5Pages.call(page, "u51CheckPermissionV2", "{\"permission\":\"FACE\"}").contains("\\\"code\\\":1"));
    }

    @Test
    public void locationIsDeclaredAndAnswersTheUsersGrant() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String answer = H5Pages.call(page, "u51CheckPermissionV2", "{\"permission\":\"LOCATION\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":0"));
    }
}
