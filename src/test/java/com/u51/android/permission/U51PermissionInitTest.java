/*
 * Checks U51PermissionInit with a plain Activity as the main screen. While must-have permissions
 * are missing, it shows the permission dialog and holds back the init callback. Once they are
 * granted, it closes the dialog and runs the callback only once across later returns.
 */
package com.u51.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Without the must-have permissions the main screen prompts; once they are granted, the SDKs start on the next return. */
@RunWith(RobolectricTestRunner.class)
public class U51PermissionInitTest {

    @Test
    public void promptsUntilGrantedThenStartsTheSdksOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda count its calls.
        int[] started = {0};
        new U51PermissionInit(app, Activity.class).initApp(() -> started[0]++);
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof U51PermissionAlertDialog && prompt.isShowing());
        assertEquals(0, started[0]);

        // Grants every permission that getImperativePermission lists, then sends the screen to the
        // background and back twice.
        shadowOf(app).grantPermissions(U51AndPermission.getImperativePermission().toArray(new String[0]));
        main.pause().stop();
        main.restart().start().resume();
        main.pause().stop();
        main.restart().start().resume();
        assertFalse(prompt.isShowing());
        // A single start after two returns shows that the callback is not repeated.
        assertEquals(1, started[0]);
    }
}
