/*
 * Creates a WecWeb component with ref "7" on a fresh Weex instance. It checks that
 * ENWebViewModule.postMessage, given that ref, makes the component's web view evaluate a script
 * that dispatches a message event carrying the map as JSON.
 */
package com.u51.android.weexlib.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.u51.android.weexlib.ui.component.WecWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ENWebViewModuleTest {

    @Test
    public void postMessageDispatchesTheDataToTheWebPageOfTheRef() {
        WXSDKInstance instance = new WXSDKInstance(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        WecWeb web = new WecWeb(instance, null, new BasicComponentData("7", "wec-web", null));
        // Builds the host view before posting, so the shadow has a web view from which to read the
        // evaluated script.
        web.createView();
        ENWebViewModule module = new ENWebViewModule();
        module.mWXSDKInstance = instance;

        // The map is expected in the script as the JSON {"amount":12}.
        module.postMessage("7", Collections.singletonMap("amount", 12));

        String script = shadowOf(web.getHostView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("new MessageEvent('message', {data: {\"amount\":12}"));
    }
}
