package app.task2;

/**
 * A queue that runs submitted work on its own threads once started.
 */
public interface TaskQueue {

    void submit(ConnectionConfig config, Runnable runnable);

    void enqueue(Task task);

    void start();

    void shutdown();
}
