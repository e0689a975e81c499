/*
 * Two tests for image code, run in native graphics mode so bitmaps hold real pixels. One loads a
 * URL from the server into an ImageView through ImageLoaders' loader and counts server requests.
 * The other calls GlideImageLoader.CircleCrop.circleCrop directly on a bitmap and checks its size
 * and pixels.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadersTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Test
    public void urlIsLoadedIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // Counts earlier requests to the path so the test can demand exactly one new fetch,
        // whatever other tests did.
        int before = server.requests("/files/image.png").size();
        ImageLoaders.createLoader(activity).load(server.url() + "/files/image.png").applyDefaultOptions().into(view);
        // Waits up to 1000 rounds of 10 ms, idling the main looper so the loaded drawable can be
        // delivered to the view.
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
        assertEquals(before + 1, server.requests("/files/image.png").size());
    }

    @Test
    public void circleCropCutsTheCentreSquare() {
        // A 200×100 opaque blue source; the crop is expected to be 100 wide, the shorter side.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff0000ff);
        // BitmapPoolAdapter keeps no bitmaps, so the crop must allocate its own result.
        Bitmap circle = GlideImageLoader.CircleCrop.circleCrop(new com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter(), source);
        assertEquals(100, circle.getWidth());
        // The centre (50,50) stays blue, while the corner (0,0) lies outside the circle and reads
        // 0, fully transparent.
        assertEquals(0xff0000ff, circle.getPixel(50, 50));
        assertEquals(0, circle.getPixel(0, 0));
    }
}
