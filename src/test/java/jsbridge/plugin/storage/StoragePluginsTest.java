package jsbridge.plugin.storage;

import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A value the page saves (encrypted) another page reads back; a call without key is an error. */
@RunWith(RobolectricTestRunner.class)
public class StoragePluginsTest {

    @Test
    public void savedValueIsReadByTheNextPage() throws Exception {
        EnNiuWebViewActivity first = H5Pages.open();
        String saved = H5Pages.call(first, "u51SaveValue", "{\"key\":\"card\",\"value\":\"6222\",\"encrypt\":true,\"userMode\":0}");
        assertTrue(saved, saved.contains("\\\"code\\\":0"));

        EnNiuWebViewActivity next = H5Pages.open(EnNiuWebViewActivity.class, "https://pages.example/b.html");
        String read = H5Pages.call(next, "u51GetValue", "{\"key\":\"card\",\"decrypt\":true,\"userMode\":0}");
        assertTrue(read, read.contains("\\\"value\\\":\\\"6222\\\""));
    }

    @Test
    public void aCallWithoutKeyIsRefusedWithCodeOne() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51SaveValue", "{\"value\":\"6222\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":1"));
    }
}
