/*
 * Base runnable for scheduled work: subclasses override doRun, and run logs the start, calls doRun
 * and passes any Exception to doOnException, which logs its message at info level. Catching here
 * keeps a periodic schedule alive, because an executor stops repeating a task whose run throws.
 */
package com.cytalin.libcommon.utility;

public class SGTask implements Runnable {
    public final String TAG = this.getClass().getSimpleName();

    private String mTaskName;
    private int mIntervalMillis;
    private int mStartTime;

    public SGTask(String taskName, int intervalMillis, int startTime) {
        mTaskName = taskName;
        mIntervalMillis = intervalMillis;
        mStartTime = startTime;
    }

    public void doOnException(Exception e) {
        LogUtil.i(TAG, e.getLocalizedMessage());
    }

    public void doRun() {

    }

    public int getIntervalMillis() {
        return mIntervalMillis;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public String getTaskName() {
        return mTaskName;
    }

    @Override
    public void run() {
        try {
            LogUtil.d(TAG, mTaskName + " start running");
            doRun();
        } catch (Exception e) {
            doOnException(e);
        }
    }
}
