/*
 * Runs u51GetABEvent through an H5Page whose server is started once for the class. It reads code
 * and Result from the escaped JSON answer.
 */
package app.abtest.plugin;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.plugins.H5Page;

/** u51GetABEvent without an experiment gives the page's install value; without a module it fails. */
@RunWith(RobolectricTestRunner.class)
public class GetAbEventPluginTest {

    @BeforeClass
    public static void server() {
        H5Page.startServer();
    }

    @Test
    public void noExperimentGivesTheInstallValueAndNoModuleFails() throws Exception {
        H5Page page = new H5Page();
        String answer = page.call("u51GetABEvent", "{\"module\":\"app\",\"paramKey\":\"footer\",\"installValue\":\"narrow\"}");
        // The answer embeds the response as a JSON string, so each expected fragment uses escaped
        // quotes. Both the code and the Result must be present.
        assertTrue(answer, answer.contains("\\\"code\\\":0") && answer.contains("\\\"Result\\\":\\\"narrow\\\""));
        assertTrue(page.call("u51GetABEvent", "{\"paramKey\":\"footer\"}").contains("\\\"code\\\":1"));
    }
}
