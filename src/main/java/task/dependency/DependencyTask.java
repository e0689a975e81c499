/*
 * Wraps a TaskModule as a node of a dependency graph. Parent and child lists link the nodes, and
 * execute runs the module's init only after every parent has finished, at most once per node even
 * across threads. run passes the node to a new TaskScheduler.
 */
package task.dependency;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import task.TaskModule;
import task.TaskScheduler;

public class DependencyTask implements Runnable {
    public TaskModule task;

    /**
     * These are volatile so that flags written by one thread are seen by threads that check
     * parents or re-enter execute.
     */
    public volatile boolean finished;
    public volatile boolean started;

    public Application application;

    public List<DependencyTask> children;

    public List<DependencyTask> parents;


    public DependencyTask(TaskModule task, Application application) {
        this.task = task;
        this.application = application;
    }


    public final void dispatch() {
        new TaskScheduler().dispatch(this);
    }

    public List<DependencyTask> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public TaskModule getTask() {
        return task;
    }

    public List<DependencyTask> getParents() {
        if (parents == null) {
            parents = new ArrayList<>();
        }
        return parents;
    }

    /**
     * A node with no parent list or an empty one counts as ready.
     */
    public boolean areParentsFinished() {
        if (parents == null || parents.isEmpty()) {
            return true;
        }
        for (DependencyTask parent : parents) {
            if (!parent.finished) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equality holds only against a String equal to the module's class name, so two DependencyTask
     * objects, even the same instance, are never equal here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof String) {
            return task.getClass().getName().equals(obj);
        }
        return false;
    }

    public boolean isMainProcess() {
        return task.isEnabled();
    }

    public void execute() {
        if (!areParentsFinished()) return;
        // The lock makes the check and set of started atomic, so concurrent callers cannot both
        // run init; if init throws, started stays true and finished stays false, so the node never
        // runs again.
        synchronized (this) {
            if (finished || started) {
                return;
            }
            started = true;
        }
        task.init(application);
        finished = true;

    }

    @Override
    public void run() {
        dispatch();
    }
}
