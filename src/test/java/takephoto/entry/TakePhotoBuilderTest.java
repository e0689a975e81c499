package takephoto.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.u51.android.takephoto.SelectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.photo.CacheDirs;
import callback.TakeCallback;
import result.WorkResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class TakePhotoBuilderTest {

    private final List<Object> results = new ArrayList<>();
    private final TakeCallback callback = new TakeCallback() {
        @Override
        public void onSuccess(WorkResult data) {
            results.add(data);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onError(Throwable e) {
            results.add(e);
        }
    };

    /**
     * Runs the main looper until the flow answers. The looper may also run what an earlier test's background work
     * posted there (a layout pass of that test's activity); its failure is not this flow's, and is thrown only when
     * no answer came.
     */
    private Object awaitResult() throws InterruptedException {
        RuntimeException leftover = null;
        for (int i = 0; i < 3000 && results.isEmpty(); i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                leftover = e;
            }
            Thread.sleep(10);
        }
        if (results.isEmpty() && leftover != null) throw leftover;
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** Picks from the album (the host fragment gets the picker's answer), then compresses. */
    private void pick(Activity activity, int resultCode, Uri picked) {
        TakePhotoBuilder.create(activity).setSelectType(SelectType.ALBUM).show2(callback);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        Fragment host = activity.getFragmentManager().findFragmentByTag("take_photo_fragment");
        host.onActivityResult(11002, resultCode, new Intent().setData(picked));
    }

    @Test
    public void albumPhotoIsCompressedToAtMost300KbAndDelivered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        int[] noise = new int[1000 * 800];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(noise, 1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(picked.length() > 300 * 1024);

        pick(activity, Activity.RESULT_OK, Uri.fromFile(picked));

        File compressed = new File(((WorkResult) awaitResult()).getUri().getPath());
        assertEquals(new File(CacheDirs.Companion.getTakePhotoDir(activity), "compress.jpg"), compressed);
        assertTrue(compressed.length() <= 300 * 1024);
        assertEquals(1000, BitmapFactory.decodeFile(compressed.getPath()).getWidth());
    }

    @Test
    public void cancelledPickEndsTheFlowWithOnCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pick(activity, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", awaitResult());
    }

    @Test
    public void pickWithoutImageIsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pick(activity, Activity.RESULT_OK, null);
        assertNotNull(((Throwable) awaitResult()).getMessage());
    }
}
