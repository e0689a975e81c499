/*
 * Builds three WeexShellActivity screens, cart, then order, then pay, and talks to them through
 * ENBridgeModule.send. Each call binds a fresh bridge to the target screen's Weex instance and
 * returns the collected callback answers as a string. cart is tagged, and pay asks for that tag's
 * index. A pop of range 0 to 1 sent from pay must then finish pay and order but leave cart.
 */
package weex.hybrid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taobao.weex.bridge.JSCallback;
import com.u51.android.weexlib.module.ENBridgeModule;
import com.u51.android.weexlib.ui.WeexShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Weex pages tag their screen, find a tag's depth in the stack and close a range of the top screens. */
@RunWith(RobolectricTestRunner.class)
public class WeexActivityStackTest {

    private static WeexShellActivity shell(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexShellActivity.class)
                .putExtra("weex_url", "https://m.corp.example/mall/" + path);
        return Robolectric.buildActivity(WeexShellActivity.class, intent).setup().get();
    }

    private static String send(WeexShellActivity page, String method, String args) {
        ENBridgeModule bridge = new ENBridgeModule();
        // Pointing the bridge at this screen's Weex instance makes the call come from that page.
        bridge.mWXSDKInstance = page.weexPresenter.getWxInstance();
        final List<Object> answers = new ArrayList<>();
        bridge.send(method, args, new JSCallback() {
            public void invoke(Object data) { answers.add(data); }
            public void invokeAndKeepAlive(Object data) { answers.add(data); }
        });
        // Idling runs main-thread work the call posted before the answers are read; the list's
        // string form is returned.
        ShadowLooper.idleMainLooper();
        return String.valueOf(answers);
    }

    @Test
    public void aTaggedPagesDepthAndARangeOfTopPages() {
        WeexShellActivity cart = shell("cart.js");
        WeexShellActivity order = shell("order.js");
        WeexShellActivity pay = shell("pay.js");
        send(cart, "u51SetPageTag", "{\"tag\":\"cart\"}");

        String index = send(pay, "u51GetPageTagIndex", "{\"tag\":\"cart\"}");
        // Counting from the top, pay is 0, order 1 and cart 2; the answer's text is accepted in
        // either map or JSON form.
        assertTrue(index, index.contains("index=2") || index.contains("\"index\":2"));

        // start 0 and end 1 cover both topmost screens, pay and order, counting both ends.
        send(pay, "u51PopSpecialRangePage", "{\"start\":0,\"end\":1}");
        assertTrue(pay.isFinishing());
        assertTrue(order.isFinishing());
        // cart sits at depth 2, outside the range, so it stays open.
        assertFalse(cart.isFinishing());
    }
}
