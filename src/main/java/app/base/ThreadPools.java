/*
 * Builds the shared background executor that SchedulerTransformer uses, sized from the number of
 * cpu directories under /sys/devices/system/cpu. Static fields initialise top to bottom, so the
 * filter and CPU count exist before the pool sizes and the executor are built. A count that cannot
 * be read falls back to 0.
 */
package app.base;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    // Declared before cpuCount so the filter is set when getCpuCount() runs during static init.
    public static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects names like
            // cpufreq. A bare "cpu" also passes, since the loop then runs zero times.
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static final int cpuCount = getCpuCount();
    /**
     * With 4 CPUs the core size is 5 and the maximum is 9. When the count fails and stays 0, both
     * sizes are 1.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maximumPoolSize = 2 * cpuCount + 1;
    /**
     * Threads beyond the core size are started only once this 128-slot queue is full.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Numbers the threads 1, 2, 3 and so on across the whole process.
            return new Thread(r, "eventAsyncAndBackground #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * When the queue is full and every thread is busy, the submitting thread runs the task itself.
     */
    public static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.CallerRunsPolicy();

    public static ExecutorService executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            1L, TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            rejectedHandler);

    public static int getCpuCount() {
        int cpuCount = 0;
        try {
            File file = new File("/sys/devices/system/cpu/");
            File[] files = file.listFiles(cpuDirFilter);
            // listFiles returns null when the directory is missing or unreadable. The resulting
            // NullPointerException is caught and the count stays 0.
            cpuCount = files.length;
        } catch (SecurityException | NullPointerException ignore) {
        }
        return cpuCount;
    }

}
