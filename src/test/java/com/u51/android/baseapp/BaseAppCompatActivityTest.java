package com.u51.android.baseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A screen (either base) gets its extras and deep link before its views, a font scale of 1, and switches fragments. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatActivityTest {

    public static class Screen extends BaseAppCompatActivity {
        Bundle args;
        Uri uri;

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onArgumentsReceived(Bundle args) {
            this.args = args;
        }

        @Override
        public void onUriReceived(Uri data) {
            uri = data;
        }
    }

    public static class FragmentScreen extends BaseFragmentActivity {
        Bundle args;
        Uri uri;

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onArgumentsReceived(Bundle args) {
            this.args = args;
        }

        @Override
        public void onUriReceived(Uri data) {
            uri = data;
        }
    }

    @Test
    public void fragmentActivityGetsExtrasDeepLinkAndFontScale() {
        RuntimeEnvironment.setFontScale(1.3f);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vala://bill?id=7")).putExtra("id", 7);
        FragmentScreen screen = Robolectric.buildActivity(FragmentScreen.class, intent).setup().get();
        assertEquals(7, screen.args.getInt("id"));
        assertEquals("7", screen.uri.getQueryParameter("id"));
        assertEquals(1.0f, screen.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void extrasDeepLinkFontScaleAndFragments() {
        RuntimeEnvironment.setFontScale(1.3f);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vala://bill?id=9")).putExtra("id", 9);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertEquals(9, screen.args.getInt("id"));
        assertEquals("9", screen.uri.getQueryParameter("id"));
        assertEquals(1.0f, screen.getResources().getConfiguration().fontScale, 0f);

        FrameLayout container = new FrameLayout(screen);
        container.setId(android.R.id.custom);
        screen.setContentView(container);
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        screen.getHelper().switchTo(first, android.R.id.custom, "first");
        shadowOf(Looper.getMainLooper()).idle();
        screen.getHelper().switchTo(second, android.R.id.custom, "second");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isHidden() && second.isAdded() && !second.isHidden());
    }
}
