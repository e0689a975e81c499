/*
 * Wraps submissions as tasks and picks a queue implementation by thread count.
 */
package app.task2;

public final class TaskQueues {

    public static void submit(TaskQueue queue, ConnectionConfig config, Runnable runnable) {
        // A null config gives an ungrouped task; otherwise the group id and runnable flag are read
        // from config each time they are asked for.
        GroupInfo group = config == null ? null : new GroupInfo() {
            @Override
            public int getGroupId() {
                return config.groupId;
            }

            @Override
            public boolean isRunnable() {
                return config.isRunnable();
            }
        };
        queue.enqueue(new Task(group, runnable));
    }

    public static TaskQueue create(String name, int threadCount, int priority) {
        if (threadCount == 1) {
            return new SingleThreadTaskQueue(name, priority);
        }
        return new MultiThreadTaskQueue(name, threadCount, priority);
    }
}
