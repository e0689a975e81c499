/*
 * Checks that Robolectric builds the manifest's application, which is reachable as
 * ValaApplication.getInstance(). It also checks that DeviceIdProvider then holds the same value
 * that ParamsUtils.getDeviceId returns for that application.
 */
package com.talteza.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theManifestsApplicationStarts() {
        assertSame(RuntimeEnvironment.getApplication(), ValaApplication.getInstance());
        // The login screens' device id holder is filled at the start.
        assertEquals(app.params.ParamsUtils.getDeviceId(RuntimeEnvironment.getApplication()), app.config3.DeviceIdProvider.getValue());
    }
}
