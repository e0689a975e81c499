/*
 * Opens an EnNiuWebViewActivity through H5Pages and calls the presenter's chrome and view clients
 * directly, as the WebView would. It then checks the navigation bar title, the error view and the
 * view intent started for a non-web scheme.
 */
package app.web2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.bridge.BridgePresenter;

/** The page's clients tell the screen: a received title retitles the bar, an error shows its text, other schemes open outside. */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    @Test
    public void titleErrorAndForeignLinkReachTheScreen() throws Exception {
        EnNiuWebViewActivity activity = H5Pages.open(EnNiuWebViewActivity.class, "https://pages.example/a.html");
        // The presenter holds the clients, the bar and the error view the test inspects.
        BridgePresenter page = activity.controller;
        page.chromeClient.onReceivedTitle(page.getWebView(), "账单");
        assertEquals("账单", page.naviBar.getTitle().getText().toString());

        // The error view is expected to show the description string it was given.
        page.viewClient.onReceivedError(page.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://pages.example/a.html");
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        // The error view is cast to TextView, so it must be one for this check.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) page.errorView).getText().toString());

        // The return value is ignored; only the intent that was started is checked.
        page.viewClient.shouldOverrideUrlLoading(page.getWebView(), "weixin://dl/business");
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("weixin://dl/business", browser.getDataString());
    }
}
