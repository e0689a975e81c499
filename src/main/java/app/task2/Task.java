package app.task2;

/**
 * A runnable with the group it belongs to, or no group (null).
 */
public class Task {

    public final GroupInfo group;
    public final Runnable runnable;

    public Task(GroupInfo group, Runnable runnable) {
        this.group = group;
        this.runnable = runnable;
    }

    public Integer getGroupId() {
        return group != null ? group.getGroupId() : null;
    }

    public boolean isRunnable() {
        return group != null && group.isRunnable();
    }
}
