/*
 * Supplies background thread pools sized from the processor count, plus one shared executor that
 * posts work to the Android main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    private static final ExecutorHolder instance = new ExecutorHolder();
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private final Executor mainExecutor = new MainThreadExecutor();

    public static ExecutorService newBackgroundExecutor() {
        // The LinkedBlockingQueue is unbounded and accepts every task, so once corePoolSize
        // threads are busy, new tasks wait in the queue.
        ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads, core threads included, end after 1 second, so an idle pool ends up holding
        // no threads.
        backgroundExecutor.allowCoreThreadTimeOut(true);
        return backgroundExecutor;
    }

    public static Executor getMainExecutor() {
        return instance.mainExecutor;
    }

    static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {

        }

        @Override
        public final void execute(Runnable command) {
            // The command always runs later on the main thread, even when execute is called from
            // the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
