package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.bridge.BridgePresenter;

/**
 * The page's clients tell the screen: a received title retitles the bar, an error shows its text, other schemes open outside;
 * a file input that captures takes a photo, which the page then gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    @Test
    public void titleErrorAndForeignLinkReachTheScreen() throws Exception {
        EnNiuWebViewActivity activity = H5Pages.open();
        BridgePresenter page = activity.controller;
        page.chromeClient.onReceivedTitle(page.getWebView(), "账单");
        assertEquals("账单", page.naviBar.getTitle().getText().toString());

        page.viewClient.onReceivedError(page.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://pages.example/a.html");
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) page.errorView).getText().toString());

        page.viewClient.shouldOverrideUrlLoading(page.getWebView(), "weixin://dl/business");
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("weixin://dl/business", browser.getDataString());
    }

    @Test
    public void aFileInputsPhotoReachesThePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EnNiuWebViewActivity activity = H5Pages.open();
        BridgePresenter page = activity.controller;
        List<Uri[]> chosen = new ArrayList<>();
        page.chromeClient.onShowFileChooser(page.getWebView(), chosen::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera writes its photo to the content Uri it was given.
        Uri output = camera.intent.getParcelableExtra("output");
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 2000 && chosen.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(chosen.get(0)[0].getPath()).length() > 0);
    }
}
