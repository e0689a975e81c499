package app.weex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;
import standin.server.WeexHandlers;

/** A lazy Weex fragment builds and renders its weex_url page only once it is seen. */
@RunWith(RobolectricTestRunner.class)
public class LazyWeexFragmentTest {

    @Test
    public void thePageIsRenderedWhenSeen() throws InterruptedException {
        // The fragment asks for this path on m.corp.example, and the test expects that request to
        // get the published script.
        WeexHandlers.publishPage(StandInServer.start(), "/mall/tab.js", "// tab page");
        LazyWeexFragment tab = new LazyWeexFragment();
        Bundle args = new Bundle();
        args.putString("weex_url", "https://m.corp.example/mall/tab.js");
        tab.setArguments(args);
        // Hidden before it is added, so attaching alone must not build the page.
        tab.setUserVisibleHint(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getPage can be checked at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertNull(tab.getPage());

        tab.setUserVisibleHint(true);
        // The page now exists, so its Weex instance can be fetched without a null check.
        WXSDKInstance instance = tab.getPage().getWxInstance();
        // Rendering happens asynchronously; the loop idles the main looper until the root view
        // exists or 10 s pass.
        for (long end = System.currentTimeMillis() + 10_000; instance.getRootView() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("// tab page", instance.getTemplate());
    }
}
