/*
 * Checks TaskChain's ordering. Root, Worker and AfterWorker are added, with Worker named as
 * AfterWorker's parent, and each module's init records its simple class name. The test runs the
 * chain, then idles the main looper for up to ten seconds until three names are recorded. It
 * expects the order Root, Worker, AfterWorker.
 */
package task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {

    /**
     * A CopyOnWriteArrayList, since init may be called from a thread other than the test thread
     * while the test reads the list.
     */
    static final List<String> order = new CopyOnWriteArrayList<>();

    static class Module implements TaskModule {
        @Override
        public void init(Application application) {
            order.add(getClass().getSimpleName());
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    static class Root extends Module {
    }

    static class Worker extends Module {
        @Override
        public boolean isEnabled() {
            // Worker reports isEnabled false, yet the expected order below still includes it.
            return false;
        }
    }

    static class AfterWorker extends Module {
    }

    @Test
    public void aModuleRunsAfterItsParentOnAnotherThread() throws InterruptedException {
        new TaskChain(RuntimeEnvironment.getApplication(), false)
                .addNode(new Root())
                .addNode(new Worker())
                .addNode(new AfterWorker(), Worker.class)
                .run();
        // The loop ends as soon as three names are in or ten seconds pass, sleeping 10 ms per
        // round.
        for (long end = System.currentTimeMillis() + 10_000; order.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[Root, Worker, AfterWorker]", order.toString());
    }
}
