package com.u51.android.weexlib.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.u51.android.weexlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import standin.server.WeexHandlers;

@RunWith(RobolectricTestRunner.class)
public class WeexShellActivityTest {

    @Test
    public void aPageFromTheServerIsRenderedIntoTheShell() throws InterruptedException {
        WeexHandlers.publishPage(StandInServer.start(), "/mall/home.js", "// home page");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        WeexShellActivity activity = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        WXSDKInstance instance = activity.weexPresenter.getWxInstance();
        for (long end = System.currentTimeMillis() + 10_000; instance.getRootView() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals("// home page", instance.getTemplate());
        assertEquals("https://m.corp.example/mall/home.js", instance.getBundleUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wx_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.weex_loading_view).getVisibility());
        assertEquals(instance.getRootView(), ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.wx_container)).getChildAt(0)).getChildAt(0));
    }
}
