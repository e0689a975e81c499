package app.task2;

/**
 * The group a connection's tasks run in, and whether that group still holds its worker.
 */
public class ConnectionConfig {

    public final int groupId;
    public volatile boolean runnable;

    public ConnectionConfig(int groupId, boolean runnable) {
        this.groupId = groupId;
        this.runnable = runnable;
    }

    public boolean isRunnable() {
        return runnable;
    }
}
