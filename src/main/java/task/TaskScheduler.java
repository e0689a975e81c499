/*
 * Walks a tree of DependencyTask nodes breadth-first from a root and runs each node on the thread
 * it asks for. A node whose thread matches the caller's runs inline, and its children join the
 * walk. Any other node goes to the worker pool or the main-thread executor, and this walk does not
 * queue its children. The pending queue is an instance field, so every dispatch call on one
 * scheduler uses the same queue.
 */
package task;

import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import task.dependency.DependencyTask;

import app.base.ThreadPools;
import retrofit.android.MainThreadExecutor;

/**
 * @Description: 任务调度器
 */
public class TaskScheduler {

    /**
     * 工作线程任务执行器
     */
    public static final ExecutorService workerExecutor = ThreadPools.executor;

    /**
     * 主线程任务执行器
     */
    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    /**
     * A FIFO queue gives breadth-first order: siblings run before grandchildren.
     */
    public Queue<DependencyTask> pending = new LinkedList<>();

    public void dispatch(DependencyTask curNode) {
        if (curNode == null) {
            return;
        }
        pending.offer(curNode);
        // Example on the main thread: a main root runs inline and queues A (main) and B (worker).
        // A then runs inline and queues its children. B is posted to the worker pool, and its
        // children are not queued here.
        while (!pending.isEmpty()) {
            curNode = pending.poll();
            execute(curNode);
            if (matchesThread(curNode)) {
                // 当前节点在本线程直接执行时，才把子节点加入队列
                enqueueChildren(curNode, pending);
            }
        }
    }

    public final void enqueueChildren(DependencyTask currentNode, final Queue<DependencyTask> pending) {
        final List<DependencyTask> children = currentNode.getChildren();
        if (children != null && !children.isEmpty()) {
            for (DependencyTask child : children) {
                pending.offer(child);
            }
        }
    }


    public final boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A task's main-process flag is compared with whether the caller's looper is the main looper.
     */
    public final boolean matchesThread(DependencyTask currentNode) {
        return currentNode.isMainProcess() == isOnMainThread();
    }


    /**
     * DependencyTask is passed to executors, so it must be a Runnable. Off-thread tasks run later,
     * not before dispatch moves on.
     */
    public final void execute(DependencyTask currentNode) {
        if (matchesThread(currentNode)) {
            // 任务所需线程和当前线程一致，直接执行
            currentNode.execute();
        } else {
            // 当前在主线程时交给工作线程池，否则交给主线程执行器
            if (isOnMainThread()) {
                workerExecutor.execute(currentNode);
            } else {
                mainExecutor.execute(currentNode);
            }
        }
    }

}
