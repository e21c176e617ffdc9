/*
 * Declares three ways to get an ExecutorService, each taking a pool size; two of them also take a
 * ThreadFactory.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {

  ExecutorService createThreadPool(ThreadFactory threadFactory, int poolSize);

  ExecutorService createFixedThreadPool(int poolSize);

  ExecutorService createBoundedThreadPool(int poolSize, ThreadFactory threadFactory, int mode);
}
