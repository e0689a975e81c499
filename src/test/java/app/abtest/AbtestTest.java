package app.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.abtest.cache.ABTestCache;
import app.abtest.plugin.AbTestHelper;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AbtestTest {

    @BeforeClass
    public static void server() {
        // Before the Application starts and loads the A/B config of its strategy.
        ((List<Map<String, Object>>) StandInServer.start().state.get("abtest.experiments")).add(Map.of(
                "serviceCode", "vala-auto", "moduleCode", "app", "experimentCode", "exp1", "paramKey", "button",
                "variations", Map.of("B", "green")));
    }

    @Test
    public void theAppLoadsTheServersVariation() throws Exception {
        for (int i = 0; i < 400 && ABTestCache.getInstance().getExperimentParam("app", "button") == null; i++) {
            Thread.sleep(50);
        }
        // A page asks through u51GetABEvent, which AbTestAspect registers once Abtest.start has run.
        String answer = H5Pages.call("u51GetABEvent", "{\"module\":\"app\",\"paramKey\":\"button\",\"installValue\":\"blue\"}");
        assertTrue(answer, answer.contains("\\\"Result\\\":\\\"green\\\""));
        assertEquals("blue", AbTestHelper.resolveValue("app", "other", "blue"));
    }
}
