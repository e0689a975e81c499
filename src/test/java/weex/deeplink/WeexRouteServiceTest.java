package weex.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A page's u51DeepLink to …/weex?url=&params= opens that Weex page with its params. */
@RunWith(RobolectricTestRunner.class)
public class WeexRouteServiceTest {

    @Test
    public void theWeexLinkOpensTheWeexScreen() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String link = "app://deeplink/weex?url=" + Uri.encode("https://m.corp.example/mall/home.js") + "&params=" + Uri.encode("{\"from\":\"h5\"}");
        String script = H5Pages.call(page, "u51DeepLink", "{\"path\":" + org.json.JSONObject.quote(link) + "}");
        assertTrue(script, script.contains("\\\"code\\\":0"));

        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WeexShellActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.corp.example/mall/home.js", started.getStringExtra("weex_url"));
        assertEquals("{\"from\":\"h5\"}", started.getStringExtra("openWeexParams"));
    }
}
