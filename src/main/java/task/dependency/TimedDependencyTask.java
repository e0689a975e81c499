/*
 * A dependency node that measures how long the wrapped initialization takes. It also logs the
 * node's parent count and child class names at error level under the "dependences" tag.
 */
package task.dependency;

import android.app.Application;
import android.util.Log;

import task.TaskModule;

public class TimedDependencyTask extends DependencyTask {

    public TimedDependencyTask(TaskModule task, Application application) {
        super(task, application);
    }

    @Override
    public void execute() {
        // The parent class's guards are repeated here so that a skipped run records no start time
        // and writes no log.
        if (!areParentsFinished()) return;
        if (finished || started) {
            return;
        }
        long startTime = System.currentTimeMillis();
        super.execute();
        logTaskTime(startTime);
        logDependencies();
    }

    /**
     * 当前任务执行的耗时
     */
    public final void logTaskTime(long startTime) {
        StringBuilder builder = new StringBuilder();
        builder.append("当前执行的任务=").append(getTask().getClass().getSimpleName())
                .append("   ").append("运行线程=").append(Thread.currentThread().getName())
                .append("   ").append("任务耗时=").append(System.currentTimeMillis() - startTime)
                .append("ms");
    }

    public final void logDependencies() {

        StringBuilder builder = new StringBuilder();
        builder.append("info====");
        // A count appears only if its list was created. Two parents and one child give
        // "info====parentSize=2childSize=1   " followed by the child's class name and five spaces.
        if (parents != null) {
            builder.append("parentSize=").append(parents.size());
        }
        if (children != null) {
            builder.append("childSize=").append(children.size()).append("   ");
            for (DependencyTask task : children) {
                builder.append(task.getTask().getClass().getSimpleName() + "     ");
            }


        }
        Log.e("dependences", builder.toString());

    }

}
