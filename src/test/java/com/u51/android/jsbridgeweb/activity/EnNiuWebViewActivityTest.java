/*
 * Starts EnNiuWebViewActivity with title and url extras and inspects its controller. The
 * navigation bar must be visible with that title, the web view's last loaded url must be the
 * extra's, and the web view must have a parent.
 */
package com.u51.android.jsbridgeweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The H5 screen opens the url of its extras in the web view under a title bar with its title. */
@RunWith(RobolectricTestRunner.class)
public class EnNiuWebViewActivityTest {

    @Test
    public void opensTheUrlOfItsExtrasUnderItsTitleBar() {
        // The extras use the keys hybrid_title and hybrid_url, which the assertions below tie to
        // the bar title and the loaded url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnNiuWebViewActivity.class)
                .putExtra("hybrid_title", "账单")
                .putExtra("hybrid_url", "https://pages.example/bill.html");
        EnNiuWebViewActivity activity = Robolectric.buildActivity(EnNiuWebViewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.controller.naviBar.getVisibility());
        assertEquals("账单", activity.controller.naviBar.getTitle().getText().toString());
        WebView page = (WebView) activity.controller.getWebView().getView();
        // Robolectric's shadow records the url given to the web view without fetching it, so the
        // made-up host needs no network.
        assertEquals("https://pages.example/bill.html", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(activity.controller.getWebView().getParent() != null);
    }
}
