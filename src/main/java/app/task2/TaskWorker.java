/*
 * Wraps one HandlerThread that runs the tasks a queue posts to it, recording each finished task
 * and then calling the completion callback given to start2.
 */
package app.task2;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskWorker {

    public final String threadName;
    public final int priority;

    public HandlerThread thread;

    public Handler handler;

    public Runnable onComplete;

    public Task currentTask;

    public TaskWorker(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    /**
     * Must be called before post, which otherwise finds the handler null.
     */
    public synchronized void start2(Runnable onComplete) {
        //启动工作线程
        thread = new HandlerThread(threadName, priority);
        thread.start();
        //设置回调
        handler = new Handler(thread.getLooper());
        this.onComplete = onComplete;

    }

    public void post(final Task task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                runOnWorker(task);
            }
        });
    }

    private void runOnWorker(final Task task){
        execute(task);
    }

    /**
     * currentTask is set only after the runnable returns, so the completion callback sees the
     * finished task's group and runnable flag. If the runnable throws, neither happens and the
     * callback is skipped.
     */
    public void execute(Task task) {
        task.runnable.run();
        currentTask = task;
        onComplete.run();
    }

    public boolean isCurrentTaskRunnable() {
        return currentTask != null && currentTask.isRunnable();
    }

    public Integer getGroupId() {
        return currentTask != null ? currentTask.getGroupId() : null;
    }

    public synchronized void quit() {
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
