/*
 * Checks that EnvModule.commonParams returns a map holding the app id, device key, Weex SDK
 * version and screen width, and passes that same map to the callback.
 */
package com.u51.android.weexlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.blankj.utilcode.util.ScreenUtils;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.userinfo.CommonParams;

@RunWith(RobolectricTestRunner.class)
public class EnvModuleTest {

    @Test
    public void commonParamsGivesThePageTheAppsRequestParameters() {
        // Collects every callback answer, whether or not the callback is kept alive.
        final List<Object> answers = new ArrayList<>();
        Map<String, Object> params = new EnvModule().commonParams(new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });

        // assertSame, not assertEquals, so the callback must receive the returned map object
        // itself.
        assertSame(params, answers.get(0));
        assertEquals(CommonParams.getAppId(), params.get("app_id"));
        assertEquals(CommonParams.getDeviceKey(), params.get("device_key"));
        assertEquals("10.30.3.1", params.get("en_weex_sdk_version"));
        // The width is compared as a string, so the map must hold it in that form.
        assertEquals(String.valueOf(ScreenUtils.getScreenWidth()), params.get("device_width"));
    }
}
