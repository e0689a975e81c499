/*
 * Singleton that runs named, repeating tasks on one scheduled thread pool. Each task's future is
 * kept in a concurrent map keyed by task name. Submitting under a name already in use cancels the
 * earlier run first. removeTask cancels the run and drops it from the map.
 */
package com.cytalin.libcommon.utility;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task scheduler.
 */
public enum TaskScheduler {
    INSTANCE;

    public static final String TAG = TaskScheduler.class.getSimpleName();
    private ScheduledThreadPoolExecutor mService;

    private ConcurrentHashMap<String, ScheduledFuture> mMap;

    TaskScheduler() {
        mMap = new ConcurrentHashMap<>();
        // Pool size is twice the processor count plus one, so 4 cores give 9 threads.
        int nCorePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        mService = new ScheduledThreadPoolExecutor(nCorePoolSize) {
            @Override
            public void afterExecute(Runnable r,
                                         Throwable t) {
                super.afterExecute(r, t);
            }
        };
        // Cancelled tasks leave the executor queue at once instead of waiting for their next
        // scheduled time.
        mService.setRemoveOnCancelPolicy(true);
    }

    public void removeTask(String taskName) {
        ScheduledFuture future = mMap.remove(taskName);
        if (future != null) {
            if (!future.isCancelled()) {
                future.cancel(true);
            }
            LogUtil.i(TAG, "Remove " + taskName + ", total task number: " + mMap.size());
        }
    }

    public void submitTask(SGTask task) {
        removeTask(task.getTaskName());
        ScheduledFuture previous = mMap.put(task.getTaskName(), mService.scheduleAtFixedRate(task,
                task.getStartTime(), task.getIntervalMillis(), TimeUnit.MILLISECONDS));
        // Another thread may submit the same name between removeTask and put, so a future returned
        // here is cancelled too.
        if (previous != null) {
            previous.cancel(true);
        }
        LogUtil.i(TAG, "Submit " + task.getTaskName() + ", total task number: " + mMap.size());
    }
}
