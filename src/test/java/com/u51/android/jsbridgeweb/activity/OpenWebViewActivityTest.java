package com.u51.android.jsbridgeweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** openWebView opens a page for a result; its exitApp closes it and answers the opener's page with exitArgs. */
@RunWith(RobolectricTestRunner.class)
public class OpenWebViewActivityTest {

    @Test
    public void theOpenedPagesExitAnswersTheOpener() throws Exception {
        EnNiuWebViewActivity opener = H5Pages.open();
        H5Pages.call(opener, "openWebView", "{\"url\":\"https://pages.example/b.html\",\"title\":\"B\"}");
        ShadowActivity.IntentForResult started = Shadows.shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(OpenWebViewActivity.class.getName(), started.intent.getComponent().getClassName());

        OpenWebViewActivity opened = Robolectric.buildActivity(OpenWebViewActivity.class, started.intent).setup().get();
        H5Pages.call(opened, "exitApp", "{\"args\":{\"paid\":true}}");
        assertTrue(opened.isFinishing());
        Intent result = Shadows.shadowOf(opened).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(opened).getResultCode());
        assertEquals(0, result.getIntExtra("exitCode", -1));
        assertEquals("{\"paid\":true}", result.getStringExtra("exitArgs"));

        String script = H5Pages.result(opener, started.requestCode, Activity.RESULT_OK, result);
        assertTrue(script, script.contains("PGCallback(\"7\"") && script.contains("paid"));
    }
}
