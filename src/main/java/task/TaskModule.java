/*
 * Contract for a startup task that TaskChain wraps in a dependency node. init takes the
 * Application, and isEnabled returns a flag defined by each implementation.
 */
package task;

import android.app.Application;

/**
 * @Description: 启动任务抽象模块
 */
public interface TaskModule {
    void init(Application application);

    boolean isEnabled();
}
