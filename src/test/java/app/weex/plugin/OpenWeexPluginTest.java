package app.weex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.weex.bridge.JSCallback;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.weexlib.module.ENBridgeModule;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * u51OpenWeex opens the Weex screen with the page's params; the Weex page reads them and exits through
 * ENBridge.send, and its exitArgs answer the opener.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenWeexPluginTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theWeexPagesExitAnswersTheOpener() throws Exception {
        EnNiuWebViewActivity opener = H5Pages.open();
        H5Pages.call(opener, "u51OpenWeex", "{\"url\":\"https://m.corp.example/mall/pay.js\",\"params\":\"{\\\"order\\\":3}\"}");
        ShadowActivity.IntentForResult started = Shadows.shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(WeexShellActivity.class.getName(), started.intent.getComponent().getClassName());

        WeexShellActivity shell = Robolectric.buildActivity(WeexShellActivity.class, started.intent).setup().get();
        ENBridgeModule bridge = new ENBridgeModule();
        bridge.mWXSDKInstance = shell.weexPresenter.getWxInstance();
        final List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            public void invoke(Object data) { answers.add(data); }
            public void invokeAndKeepAlive(Object data) { answers.add(data); }
        };
        bridge.send("u51GetParams", "{}", callback);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(answers), String.valueOf(answers).contains("order"));

        bridge.send("exitApp", "{\"args\":{\"paid\":true}}", callback);
        ShadowLooper.idleMainLooper();
        assertTrue(shell.isFinishing());
        String script = H5Pages.result(opener, started.requestCode, Shadows.shadowOf(shell).getResultCode(), Shadows.shadowOf(shell).getResultIntent());
        assertTrue(script, script.contains("PGCallback(\"7\"") && script.contains("paid"));
    }

    @Test
    public void withoutUrlItFails() throws Exception {
        EnNiuWebViewActivity opener = H5Pages.open();
        String script = H5Pages.call(opener, "u51OpenWeex", "{}");
        assertTrue(script, script.contains("\\\"code\\\":1"));
    }
}
