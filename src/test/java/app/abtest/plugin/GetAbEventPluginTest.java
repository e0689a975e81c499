package app.abtest.plugin;

import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** u51GetABEvent without an experiment gives the page's install value; without a module it fails. */
@RunWith(RobolectricTestRunner.class)
public class GetAbEventPluginTest {

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Test
    public void noExperimentGivesTheInstallValueAndNoModuleFails() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51GetABEvent", "{\"module\":\"app\",\"paramKey\":\"footer\",\"installValue\":\"narrow\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":0") && answer.contains("\\\"Result\\\":\\\"narrow\\\""));
        assertTrue(H5Pages.call(page, "u51GetABEvent", "{\"paramKey\":\"footer\"}").contains("\\\"code\\\":1"));
    }
}
