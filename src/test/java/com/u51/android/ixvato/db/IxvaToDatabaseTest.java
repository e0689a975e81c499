package com.u51.android.ixvato.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

import app.analytics.MonitoringRecord;
import monitoring.MonitoringDao;

/**
 * Checks that the monitoring DAO's loadRecent returns at most thirty records, oldest first, and
 * that deleting that batch leaves the rest in place.
 */
@RunWith(RobolectricTestRunner.class)
public class IxvaToDatabaseTest {

    @Test
    public void queueHandsOutTheThirtyOldestAndDeletesThem() throws Exception {
        MonitoringDao dao = IxvaToDatabase.getInstance(RuntimeEnvironment.getApplication()).getMonitoringDao();
        // The DAO calls run on a separate thread and get() waits for the count. An assertion
        // failing inside comes out as an ExecutionException.
        int left = Executors.newSingleThreadExecutor().submit(() -> {
            // The queue is the app's: earlier tests' pages may have left records in it.
            for (List<MonitoringRecord> old; !(old = dao.loadRecent()).isEmpty(); ) {
                dao.deleteRecords(old);
            }
            // Thirty-one records, n = 0 to 30, is one more than a batch. After the thirty returned
            // are deleted, exactly one remains.
            for (int i = 0; i < 31; i++) {
                dao.insertRecords(new MonitoringRecord("{\"n\":" + i + "}", i));
            }
            List<MonitoringRecord> batch = dao.loadRecent();
            assertEquals(30, batch.size());
            assertEquals("{\"n\":0}", batch.get(0).getMonitoring());
            dao.deleteRecords(batch);
            return dao.loadRecent().size();
        }).get();
        assertEquals(1, left);
    }
}
