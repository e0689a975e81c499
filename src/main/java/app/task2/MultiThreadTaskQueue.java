/*
 * Runs tasks on a fixed pool of TaskWorker threads in submission order, except that a grouped task
 * only goes to the worker its group is bound to, so one group's tasks never run on two workers at
 * once. dispatch gives a worker the first eligible task and binds its group; when the task ends,
 * the worker's completion callback calls releaseWorker, which frees the worker, unbinds the group
 * unless the finished task reports runnable, and dispatches again. All shared state is guarded by
 * this object's lock.
 */
package app.task2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class MultiThreadTaskQueue implements TaskQueue {

    public final int workerCount;
    public final String name;
    public final int priority;

    public final LinkedList<Task> tasks = new LinkedList<>();

    public final Set<TaskWorker> idleWorkers = new HashSet<>();
    public final Set<TaskWorker> busyWorkers = new HashSet<>();

    public final Map<Integer, TaskWorker> groupWorkers = new HashMap<>();

    public MultiThreadTaskQueue(String name, int workerCount, int priority) {
        this.name = name;
        this.workerCount = workerCount;
        this.priority = priority;
    }

    @Override
    public void submit(ConnectionConfig config, Runnable runnable) {
        TaskQueues.submit(this, config, runnable);
    }

    @Override
    public synchronized void enqueue(Task task) {
        tasks.add(task);
        // Iterates over a copy because dispatch removes workers from idleWorkers. A task queued
        // before start waits for the next enqueue or release, since start does not dispatch.
        Set<TaskWorker> workers = new HashSet<>(idleWorkers);
        for (TaskWorker worker : workers) {
            dispatch(worker);
        }
    }


    @Override
    public synchronized void start() {
        for (int i = 0; i < workerCount; ++i) {
            final TaskWorker worker = createWorker(name + i, priority);
            worker.start2(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker's own thread after each task, then takes this queue's
                    // lock in releaseWorker.
                    onWorkerIdle(worker);
                }
            });
            idleWorkers.add(worker);
        }
    }

    @Override
    public synchronized void shutdown() {
        for (TaskWorker worker : idleWorkers) {
            worker.quit();
        }
        for (TaskWorker worker : busyWorkers) {
            worker.quit();
        }
    }

    private void onWorkerIdle(final TaskWorker worker) {
        releaseWorker(worker);
    }

    public TaskWorker createWorker(String name, int priority) {
        return new TaskWorker(name, priority);
    }

    /**
     * Scans in FIFO order; skipped tasks keep their place, so a group's tasks still run in
     * submission order.
     */
    public final synchronized Task pollTaskFor(TaskWorker worker) {
        ListIterator<Task> iterator = tasks.listIterator();
        while (iterator.hasNext()) {
            Task task = iterator.next();
            Integer groupId = task.getGroupId();
            // a task whose group is already bound to another worker has to wait for that worker
            TaskWorker taskWorker = groupId != null ? groupWorkers.get(groupId) : null;
            if (taskWorker == null || taskWorker == worker) {
                iterator.remove();
                return task;
            }
        }
        return null;
    }

    /**
     * The idle snapshot is taken before this worker is added, so the released worker gets first
     * pick and the others are retried afterwards, because unbinding a group can make its waiting
     * tasks eligible for them. Example: worker A, bound to group 5, finishes a task that is not
     * runnable, so the binding is dropped and idle worker B can take the next group-5 task.
     */
    public final synchronized void releaseWorker(final TaskWorker worker) {
        //脏检查
        Set<TaskWorker> workers = new HashSet<>(idleWorkers);
        busyWorkers.remove(worker);
        idleWorkers.add(worker);
        if (!worker.isCurrentTaskRunnable() && worker.getGroupId() != null) {
            groupWorkers.remove(worker.getGroupId());
        }
        //为释放的工作线程寻找可执行任务
        dispatch(worker);
        //重新执行一次前面的脏检查
        for (TaskWorker idleWorker : workers) {
            dispatch(idleWorker);
        }
    }

    public final synchronized void dispatch(TaskWorker worker) {
        Task task = pollTaskFor(worker);
        if (task != null) {
            busyWorkers.add(worker);
            idleWorkers.remove(worker);
            if (task.getGroupId() != null) {
                groupWorkers.put(task.getGroupId(), worker);
            }
            worker.post(task);
        }
    }
}
