package com.u51.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests U51AndPermission by playing the user's part. A request starts PermissionActivity; the test
 * builds it from the recorded intent, calls onRequestPermissionsResult itself, and checks which
 * callback ran. It also covers custom flags with their listener, the return from the settings
 * page, and the strict dialog for a refused must-have permission.
 */
@RunWith(RobolectricTestRunner.class)
public class U51AndPermissionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so these lists start empty every time; the
     * callbacks append the permissions they receive.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    /** Answers the system request that PermissionActivity made, as the user would. */
    private void answer(Intent request, boolean grant) {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        if (grant) {
            // Granting in the shadow application first means the later hasPermissions check sees
            // the permission, as it would after a real grant.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        }
        // Request code 1 with a result of 0 or -1 mirrors PERMISSION_GRANTED or PERMISSION_DENIED
        // for the single permission.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{grant ? 0 : -1});
        // Idling the main looper for 100 ms lets work posted in response to the result run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Activity request() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        U51AndPermission.with(activity).runtime().permission(Manifest.permission.READ_CALENDAR)
                .onGranted(granted::addAll).onDenied(denied::addAll).start();
        return activity;
    }

    @Test
    public void grantedInTheSystemDialog() {
        Activity activity = request();
        // request() has made the plain activity start PermissionActivity; that recorded intent is
        // what the activity is built from.
        answer(shadowOf(activity).getNextStartedActivity(), true);
        assertEquals(List.of(Manifest.permission.READ_CALENDAR), granted);
        assertTrue(denied.isEmpty());
        assertTrue(U51AndPermission.hasPermissions(app, Manifest.permission.READ_CALENDAR));
    }

    @Test
    public void refusedInTheSystemDialog() {
        Activity activity = request();
        answer(shadowOf(activity).getNextStartedActivity(), false);
        assertEquals(List.of(Manifest.permission.READ_CALENDAR), denied);
        assertTrue(granted.isEmpty());
    }

    @Test
    public void customPermissionFlagIsKeptAndAnnounced() {
        // A flag that is not an Android permission; it is stored through setCustomPermissions
        // rather than by the system.
        String flag = "u51.permission.PRIVATE_AGREEMENT";
        List<String> told = new ArrayList<>();
        U51AndPermission.addU51CustomPermissionListener("test", (permission, on) -> told.add(permission + "=" + on));
        assertFalse(U51AndPermission.hasCustomPermissions(app, flag));
        U51AndPermission.setCustomPermissions(app, flag, true);
        assertTrue(U51AndPermission.hasCustomPermissions(app, flag));
        // The listener registered under "test" hears exactly one change, the set to true; the read
        // calls announce nothing.
        assertEquals(List.of(flag + "=true"), told);
    }

    @Test
    public void settingsPageComesBack() {
        boolean[] back = new boolean[1];
        // The request starts from the application rather than an activity, so the
        // PermissionActivity intent is read from the application's shadow.
        U51AndPermission.with(app).runtime().setting().onComeback(() -> back[0] = true).start();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Even a canceled result from the settings page counts as coming back: onComeback runs and
        // PermissionActivity finishes.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(back[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedMustHavePermissionShowsTheStrictDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        U51AndPermission.permissionMustBeEnable(activity, granted::addAll);
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Refusing READ_PHONE_STATE must leave the granted callback unrun and show
        // U51PermissionAlertDialog, with the settings button and the phone-status name in its
        // message.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof U51PermissionAlertDialog && dialog.isShowing());
        assertEquals(app.getString(R.string.settings_allow), ((U51PermissionAlertDialog) dialog).getPositiveButton().getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.text_view_message)).getText().toString()
                .contains(app.getString(R.string.permission_name_phone_status)));
        assertTrue(granted.isEmpty());
    }
}
