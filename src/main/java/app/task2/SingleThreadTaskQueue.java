/*
 * Runs every task in order on one HandlerThread; group information is ignored and only the
 * runnable is posted.
 */
package app.task2;

import android.os.Handler;
import android.os.HandlerThread;

public class SingleThreadTaskQueue implements TaskQueue {

    public final String name;
    public final int priority;

    public HandlerThread thread;

    public Handler handler;

    public SingleThreadTaskQueue(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public void submit(ConnectionConfig config, Runnable runnable) {
        TaskQueues.submit(this, config, runnable);
    }

    /**
     * start must have run first: before start or after shutdown the handler is null and this
     * throws NullPointerException.
     */
    @Override
    public void enqueue(final Task task) {
        handler.post(task.runnable);
    }


    @Override
    public void shutdown() {
        // Clearing both fields lets start create a fresh thread later.
        if (thread != null) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    @Override
    public void start() {
        //启动工作线程
        thread = new HandlerThread(name, priority);
        thread.start();
        //设置回调
        handler = new Handler(thread.getLooper());
    }

}
