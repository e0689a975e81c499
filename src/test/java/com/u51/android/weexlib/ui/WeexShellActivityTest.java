package com.u51.android.weexlib.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.u51.android.weexlib.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import superspeed.SuperSpeedManager;
import app.cache.ResultCache;
import java.util.Collections;
import standin.server.WeexHandlers;

@RunWith(RobolectricTestRunner.class)
public class WeexShellActivityTest {
    private static final String CART = "https://m.corp.example/cart/index.js";

    @BeforeClass
    public static void publishPackage() {
        WeexHandlers.publishProject(StandInServer.start(), "cart", "3", CART, Collections.singletonMap(CART, "// cart from the package"));
        WeexHandlers.publishPage(StandInServer.start(), "/cart/index.js", "// cart online");
    }

    private static WXSDKInstance open(String url) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class).putExtra("weex_url", url);
        WXSDKInstance instance = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get().weexPresenter.getWxInstance();
        for (long end = System.currentTimeMillis() + 10_000; instance.getRootView() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        return instance;
    }

    /** The first open fetches and unzips the page's package (rendering online); the next renders the unzipped file. */
    @Test
    public void aPackagedPageRendersFromItsUnzippedFileOnTheNextOpen() throws InterruptedException {
        for (int i = 0; i < 200 && (SuperSpeedManager.getInstance(RuntimeEnvironment.getApplication()).getZipConfig() == null
                || SuperSpeedManager.getInstance(RuntimeEnvironment.getApplication()).getZipConfig().findByWeexUrl(CART) == null); i++) {
            Thread.sleep(50);
        }
        assertEquals("// cart online", open(CART).getTemplate());
        for (int i = 0; i < 300 && ResultCache.getInstance().get("cart") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("// cart from the package", open(CART).getTemplate());
    }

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

    /** Rules: a page off the shell's domains, or no url, gets the unsafe view; an allowed url that is no .js bundle opens as an H5 page. */
    @Test
    public void foreignPagesAreRefusedAndNonBundlesGoToTheH5Screen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class).putExtra("weex_url", "https://evil.example/x.js");
        WeexShellActivity foreign = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, foreign.findViewById(R.id.view_weex_load_error).getVisibility());
        assertEquals("退出", ((android.widget.TextView) foreign.findViewById(R.id.tv_weex_load_retry)).getText().toString());
        assertEquals(null, foreign.weexPresenter.getWxInstance().getTemplate());
        WeexShellActivity empty = Robolectric.buildActivity(WeexShellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.view_weex_load_error).getVisibility());

        intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class).putExtra("weex_url", "https://m.corp.example/mall/home.html");
        WeexShellActivity page = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
        Intent h5 = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("https://m.corp.example/mall/home.html", h5.getStringExtra("hybrid_url"));
        assertEquals(true, page.isFinishing());
    }
}
