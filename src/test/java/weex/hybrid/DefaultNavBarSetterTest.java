/*
 * Goes through WXSDKEngine's activity nav bar setter with real WeexShellActivity screens. home is
 * created first, and a push with a JSON url must start another WeexShellActivity for that url.
 * Once that screen is built, a pop of one step must finish it and leave home open.
 */
package weex.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taobao.weex.WXSDKEngine;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Weex's navigator: push opens the url in a new Weex screen from the top page, pop closes the top one. */
@RunWith(RobolectricTestRunner.class)
public class DefaultNavBarSetterTest {

    @Test
    public void pushOpensAndPopCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/home.js");
        // home must exist before push, because the push starts from the top screen and its intent
        // is read off home's shadow.
        WeexShellActivity home = Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();

        assertTrue(WXSDKEngine.getActivityNavBarSetter().push("{\"url\":\"https://m.corp.example/mall/list.js\"}"));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(WeexShellActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.corp.example/mall/list.js", next.getStringExtra("weex_url"));

        // Building the pushed intent makes list the top screen, so the pop below targets it.
        WeexShellActivity list = Robolectric.buildActivity(WeexShellActivity.class, next).setup().get();
        assertTrue(WXSDKEngine.getActivityNavBarSetter().pop("{\"step\":1}"));
        assertTrue(list.isFinishing());
        // step 1 closes only the top screen, so home stays open.
        assertFalse(home.isFinishing());
    }
}
