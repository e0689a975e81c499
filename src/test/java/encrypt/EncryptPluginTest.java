package encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.DeviceHandlers;

/** u51Encrypt encrypts the page's text with the app's field encryption, which the server reads back; an unknown type fails. */
@RunWith(RobolectricTestRunner.class)
public class EncryptPluginTest {

    @Test
    public void theServerReadsWhatThePageEncrypted() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String script = H5Pages.call(page, "u51Encrypt", "{\"type\":\"U51_ONLY\",\"content\":\"6222 0001\"}");
        String json = (String) new JSONTokener(script.substring(script.indexOf(",\"") + 1, script.lastIndexOf(")"))).nextValue();
        assertEquals("6222 0001", DeviceHandlers.decryptField(new JSONObject(json).getString("Result")));

        assertTrue(H5Pages.call(page, "u51Encrypt", "{\"type\":\"NO_SUCH\",\"content\":\"x\"}").contains("\\\"code\\\":1"));
    }
}
