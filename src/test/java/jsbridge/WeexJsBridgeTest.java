/*
 * Drives a JsBridge loaded with an anonymous JsHost of type Weex, sends it two weexNotify messages
 * and checks that each answer reaches the JSCallback registered under that message's CallbackId.
 * The callbacks are put into getCallbacks() before the messages are sent. The main looper is idled
 * afterwards, so answers posted to it are delivered before the assertions read the lists.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;

/** A Weex page's call (weexNotify, no URL encoding) is answered through its JSCallback. */
@RunWith(RobolectricTestRunner.class)
public class WeexJsBridgeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void weexCallIsAnsweredThroughItsCallback() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsBridge page = new JsBridge();
        // The host only supplies the activity, id and type; its other members do nothing or return
        // null or false.
        page.load(new JsHost() {
            public Activity getActivity() { return activity; }
            public String getId() { return "Weex|1"; }
            public String getType() { return "Weex"; }
            public Object invokeNative(String command, Object param) { return null; }
            public boolean isNative() { return false; }
            public void startActivityForResult(JsPlugin2 plugin, Intent intent, int requestCode) { }
            public void addPlugin(JsPlugin2 plugin) { }
        }, "https://pages.example/weex.js");
        final List<Object> answers3 = new ArrayList<>();
        final List<Object> answers4 = new ArrayList<>();
        // The keys match the CallbackId fields of the two messages below: "3" for the known method
        // and "4" for the unknown one.
        page.getCallbacks().put("3", callback(answers3));
        page.getCallbacks().put("4", callback(answers4));

        page.getHostBridge().weexNotify("pg://{\"Method\":\"u51RemoveEventBusListener\",\"CallbackId\":\"3\",\"Args\":\"{}\"}");
        // An unknown Method name is still answered, with msg METHOD_NOT_FOUND, through the
        // callback named in the message.
        page.getHostBridge().weexNotify("pg://{\"Method\":\"noSuchMethod\",\"CallbackId\":\"4\",\"Args\":\"{}\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(0, ((Map<String, Object>) answers3.get(0)).get("code"));
        assertEquals("METHOD_NOT_FOUND", ((Map<String, Object>) answers4.get(0)).get("msg"));
        // Exactly one answer per message: a second delivery to either callback, through invoke or
        // invokeAndKeepAlive, would make the sum exceed 2.
        assertEquals(2, answers3.size() + answers4.size());
    }

    /**
     * Records every payload in the given list, whether it is delivered once or kept alive, so the
     * test can both count and inspect them.
     */
    private static JSCallback callback(final List<Object> answers) {
        return new JSCallback() {
            public void invoke(Object data) { answers.add(data); }
            public void invokeAndKeepAlive(Object data) { answers.add(data); }
        };
    }
}
