package app.task2;

/**
 * The group a task belongs to; while the group is runnable its tasks stay on one worker.
 */
public interface GroupInfo {

    int getGroupId();

    boolean isRunnable();
}
