package com.u51.android.jsbridgeweb.plugin.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** getPhoto runs the take-photo flow: the user picks "album", the picked image is compressed and the page gets the JPEG. */
@RunWith(RobolectricTestRunner.class)
public class GetPhotoPluginTest {

    @Test
    public void thePickedPhotoReachesThePageAsJpeg() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        File picked = new File(page.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        H5Pages.call(page, "getPhoto", "{}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
        Fragment flow = page.getFragmentManager().findFragmentByTag("take_photo_fragment");
        flow.onActivityResult(11002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        String script = "";
        for (int i = 0; i < 2000 && !script.contains("Result"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            script = String.valueOf(shadowOf(H5Pages.view(page)).getLastEvaluatedJavascript());
        }
        String json = (String) new JSONTokener(script.substring(script.indexOf(",\"") + 1, script.lastIndexOf(")"))).nextValue();
        byte[] jpeg = Base64.decode(new JSONObject(json).getString("Result"), Base64.NO_WRAP);
        assertTrue(script, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 0);
    }
}
