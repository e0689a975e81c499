/*
 * Registers a fake media-store provider under the "media" authority and calls
 * u51GetLatestScreenshot on a bridge page twice. With no images the answer carries code 1. With
 * three images it carries the path of the newest screenshot.
 */
package image;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** u51GetLatestScreenshot answers the path of the newest screenshot the media store lists; none: code 1. */
@RunWith(RobolectricTestRunner.class)
public class LatestScreenshotPluginTest {

    /** The device's media store (Robolectric has none): images by path and date, filtered by the LIKE pattern, newest first. */
    public static class MediaStore extends ContentProvider {
        /**
         * Each row is a path and a date string. The field is static so the test can change the
         * rows between calls.
         */
        static String[][] images = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Removes the % wildcards from the first selection argument, which turns the LIKE
            // pattern into a plain substring match on the path.
            String part = args[0].replace("%", "");
            // Sorts date strings in descending order. Being string comparison, this only orders
            // the single-digit dates used here correctly.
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
    public void theNewestScreenshotsPathAnswers() throws Exception {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        H5Pages.allow();
        EnNiuWebViewActivity page = H5Pages.open(EnNiuWebViewActivity.class, "https://pages.example/a.html");
        // The first call happens before any rows are set, so the empty result must yield code 1.
        assertTrue(H5Pages.call(page, "u51GetLatestScreenshot", "{}").contains("\\\"code\\\":1"));

        // The newest row overall, p.jpg with date 3, lies outside the Screenshots folder.
        // Expecting s2 (date 2) shows the plugin filters by folder before taking the newest.
        MediaStore.images = new String[][]{{"/sdcard/Pictures/Screenshots/s1.png", "1"}, {"/sdcard/DCIM/p.jpg", "3"},
                {"/sdcard/Pictures/Screenshots/s2.png", "2"}};
        String script = H5Pages.call(page, "u51GetLatestScreenshot", "{}");
        // Backslashes are stripped because escaping in the returned script can insert them into
        // the path.
        assertTrue(script, script.replace("\\", "").contains("/sdcard/Pictures/Screenshots/s2.png"));
    }
}
