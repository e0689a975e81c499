/*
 * Checks that the image-preview plugin answers a page's call through its JavaScript callback and
 * opens the big-image pager. setUp builds a Robolectric activity that holds an EnNiuWebView and
 * attaches the plugin to a stub host that returns that activity. answer() runs execute2 with
 * callback id 7, idles the main looper and returns the last script the WebView evaluated. Each
 * test reads code 0 or 1 from that escaped JSON and inspects the intent the activity recorded.
 */
package app.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.plugin.image.HybridBigImageListActivity;
import com.u51.android.jsbridgeweb.widget.HackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bridge2.JsCallback;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;

@RunWith(RobolectricTestRunner.class)
public class PreviewImagesPluginTest {
    private Activity page;
    private EnNiuWebView webView;
    private final PreviewImagesPlugin plugin = new PreviewImagesPlugin();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new EnNiuWebView(page);
        page.setContentView(webView);
        // The stub host supplies only the activity and its identity; invokeNative returns null and
        // the result and plugin hooks do nothing.
        plugin.attach(new JsHost() {
            public Activity getActivity() { return page; }
            public String getId() { return "H5|test"; }
            public String getType() { return "H5"; }
            public Object invokeNative(String command, Object param) { return null; }
            public boolean isNative() { return false; }
            public void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode) { }
            public void addPlugin(JsPlugin2 plugin) { }
        }, webView);
    }

    private String answer(String args) {
        assertTrue(plugin.execute2(args, new JsCallback(webView, "7")));
        // Idling the main looper runs posted work, so the answer script has been evaluated before
        // it is read back.
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void urlsOpenThePagerAtTheCurrentOne() {
        String args = "{\"current\":\"https://img.example/b.png\",\"urls\":[\"https://img.example/a.png\",\"https://img.example/b.png\"]}";
        String script = answer(args);
        // The answer JSON sits as an escaped string inside the script, which is why the key is
        // written with backslash-quoted marks.
        assertTrue(script, script.contains("\\\"code\\\":0"));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HybridBigImageListActivity.class.getName(), started.getComponent().getClassName());
        HybridBigImageListActivity preview = Robolectric.buildActivity(HybridBigImageListActivity.class, started).setup().get();
        // The pager is taken as the first child of the content frame, so the preview activity must
        // set it directly as its content view.
        HackyViewPager pager = (HackyViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The current url b.png is the second of the two urls, so the pager opens at index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void noUrlsAnswersFalse() {
        // An empty urls array answers code 1 and starts no activity.
        assertTrue(answer("{\"urls\":[]}").contains("\\\"code\\\":1"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
