/*
 * Opens PreviewPhotoActivity on a freshly written 400x300 blue JPEG and checks three ways out of
 * the screen. The complete button saves the photo to the output path and finishes with result
 * 10000, and the back button finishes with 10002. Entering crop mode, rotating once and confirming
 * saves a turned, cropped image. Native graphics mode makes Bitmap encoding and decoding produce
 * real images whose sizes can be measured. Loading and saving happen asynchronously, so the steps
 * wait through until, which keeps advancing the main looper's clock.
 */
package com.u51.android.takephoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.u51.android.takephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPhotoActivityTest {

    /**
     * Up to 1000 rounds, each advancing the main looper's clock by 20 ms and sleeping 10 ms, so
     * delayed posts and work on other threads both progress; fails the test if the condition still
     * does not hold.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen on a 400x300 photo, once the photo is shown. */
    private PreviewPhotoActivity open(File output) throws Exception {
        // Written to the cache directory and passed as a file URI under "uri"; "output" gives the
        // path the saved image is read from afterwards.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.jpg");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Quality 90; only the dimensions are checked later, so JPEG loss does not matter.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhotoActivity.class)
                .putExtra("uri", Uri.fromFile(source))
                .putExtra("output", output.getPath());
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        // Waiting for the ImageView's drawable makes sure later clicks act on a loaded photo.
        until(() -> ((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable() != null);
        return activity;
    }

    @Test
    public void completeSavesThePhotoAndAnswers10000() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "takePhoto/crop.jpg");
        PreviewPhotoActivity activity = open(output);
        activity.findViewById(R.id.tv_preview_complete).performClick();
        // Saving is not done by the time performClick returns, so the test waits for finishing
        // before reading the result code and the file.
        until(activity::isFinishing);
        assertEquals(10000, shadowOf(activity).getResultCode());
        // A width of 400 means the full, unrotated photo was saved.
        assertEquals(400, BitmapFactory.decodeFile(output.getPath()).getWidth());
    }

    @Test
    public void backAnswers10002() throws Exception {
        // This path never writes the output file; back finishes at once, with no wait needed.
        PreviewPhotoActivity activity = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "unused.jpg"));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(10002, shadowOf(activity).getResultCode());
    }

    @Test
    public void turnedCropKeepsTheTurn() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "takePhoto/crop.jpg");
        PreviewPhotoActivity activity = open(output);
        activity.findViewById(R.id.iv_enter_crop_mode).performClick();
        activity.findViewById(R.id.iv_crop_rotate).performClick();
        // Lets the work posted by the rotate click run before crop is confirmed; the same idle
        // follows the confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.tv_crop_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.tv_preview_complete).performClick();
        until(activity::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        // The 400x300 photo turned upright, then cut to the 80% frame: taller than wide, smaller.
        assertTrue(saved.getHeight() > saved.getWidth());
        assertTrue(saved.getHeight() < 400);
    }
}
