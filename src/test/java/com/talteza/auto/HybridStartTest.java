package com.talteza.auto;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bridge2.JsPluginRegistry;
import com.u51.android.jsbridgeweb.Hybrid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start runs Hybrid.init: the pages' plugins are registered and the bridge knows the app. */
@RunWith(RobolectricTestRunner.class)
public class HybridStartTest {

    @Test
    public void theStartRegistersThePagesPlugins() {
        assertTrue(JsPluginRegistry.getRegistry().containsKey("u51GetValue"));
        assertSame(RuntimeEnvironment.getApplication(), Hybrid.getHybridDeviceInfoProvider().getApplication());
    }
}
