package image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.PermissionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** u51GetLatestScreenshot asks for storage, then answers the path of the newest screenshot the media store lists; none: code 1. */
@RunWith(RobolectricTestRunner.class)
public class LatestScreenshotPluginTest {

    /**
     * The device's media store (Robolectric has none): images by path and date, filtered by the LIKE pattern, newest
     * first; other apps' images (all of these) only to an app that holds storage permission.
     */
    public static class MediaStore extends ContentProvider {
        static String[][] images = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return cursor;
            }
            String part = args[0].replace("%", "");
            java.util.Arrays.stream(images).filter(i -> i[0].contains(part))
                    .sorted((a, b) -> b[1].compareTo(a[1])).forEach(i -> cursor.addRow(new Object[]{i[0]}));
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theNewestScreenshotsPathAnswersOnceStorageIsAllowed() throws Exception {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        MediaStore.images = new String[][]{{"/sdcard/Pictures/Screenshots/s1.png", "1"}, {"/sdcard/DCIM/p.jpg", "3"},
                {"/sdcard/Pictures/Screenshots/s2.png", "2"}};
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "u51GetLatestScreenshot", "{}");
        // The user allows storage in the permission prompt.
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        prompt.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String script = H5Pages.answer(page);
        assertTrue(script, script.replace("\\", "").contains("/sdcard/Pictures/Screenshots/s2.png"));

        MediaStore.images = new String[][]{{"/sdcard/DCIM/p.jpg", "3"}};
        assertTrue(H5Pages.call(page, "u51GetLatestScreenshot", "{}").contains("\\\"code\\\":1"));
    }
}
