package app.abtest.plugin;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.abtest.cache.ABTestCache;
import app.hybrid.plugins.H5Page;
import standin.server.StandInServer;

/** u51GetABEvent, registered once the start has started the A/B module, answers the server's variation. */
@RunWith(RobolectricTestRunner.class)
public class GetAbEventPluginTest {

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void server() {
        H5Page.startServer();
        ((List<Map<String, Object>>) StandInServer.start().state.get("abtest.experiments")).add(Map.of(
                "serviceCode", "vala-auto", "moduleCode", "app", "experimentCode", "exp2", "paramKey", "banner",
                "variations", Map.of("B", "wide")));
    }

    @Test
    public void pageGetsTheVariationOrItsInstallValue() throws Exception {
        for (int i = 0; i < 100 && ABTestCache.getInstance().getExperimentParam("app", "banner") == null; i++) {
            Thread.sleep(50);
        }
        H5Page page = new H5Page();
        String answer = page.call("u51GetABEvent", "{\"module\":\"app\",\"paramKey\":\"banner\",\"installValue\":\"narrow\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":0") && answer.contains("\\\"Result\\\":\\\"wide\\\""));
        answer = page.call("u51GetABEvent", "{\"module\":\"app\",\"paramKey\":\"footer\",\"installValue\":\"narrow\"}");
        assertTrue(answer, answer.contains("\\\"Result\\\":\\\"narrow\\\""));
        assertTrue(page.call("u51GetABEvent", "{\"paramKey\":\"banner\"}").contains("\\\"code\\\":1"));
    }
}
