/*
 * Checks that tasks submitted under one connection config run in submission order on a single
 * worker thread. Thread-safe collections and a latch gather the results from the worker.
 */
package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskQueuesTest {

    @Test
    public void aGroupsTasksRunInOrderOnTheWorkerItHolds() throws Exception {
        // Creates a queue named conn with background priority and starts it before any task is
        // submitted.
        TaskQueue queue = TaskQueues.create("conn", 3, Process.THREAD_PRIORITY_BACKGROUND);
        queue.start();
        List<Integer> ran = new CopyOnWriteArrayList<>();
        Set<Thread> threads = new CopyOnWriteArraySet<>();
        // The latch counts the five tasks, so the wait below ends as soon as the last one has run.
        CountDownLatch done = new CountDownLatch(5);
        // The same config object is used for all five tasks, so they form one group.
        ConnectionConfig connection = new ConnectionConfig(7, true);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            queue.submit(connection, () -> {
                ran.add(n);
                threads.add(Thread.currentThread());
                done.countDown();
            });
        }
        // Waits at most 5 s for all five tasks, so shutdown happens only after they have run.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        queue.shutdown();
        assertEquals(List.of(0, 1, 2, 3, 4), ran);
        // One thread in the set means every task of the group ran on the same worker.
        assertEquals(1, threads.size());
    }
}
