package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class TaskHelper {

  /**
   * One shared TaskSupport handles every submit made through this helper.
   */
  private static TaskSupport executor = new TaskSupport();


  /**
   * Blocks until the task is complete and returns its result.
   *
   * <p><b>Never call this on the UI thread</b>
   *
   * @param task Task to block on.
   * @return result of the completed task.
   */
  public static <TResult> TResult await(PendingTask<TResult> task)
      throws ExecutionException, InterruptedException {
    TaskSupport.checkNotMainThread("await must not be called on the UI thread");
    // A task that is already complete returns at once, without registering listeners or blocking.
    if (task.isComplete()) {
      return TaskSupport.getResult(task);
    }

    TaskSupport.AwaitListener waiter = new TaskSupport.AwaitListener();
    // The waiter listens for both outcomes, so the latch is released whether the task succeeds or
    // fails.
    task.addOnSuccessListener(waiter).addOnFailureListener(waiter);
    waiter.latch.await();

    return TaskSupport.getResult(task);
  }

  /**
   * Runs the specified callable on the background executor.
   *
   * @param callable callable to run
   * @return {@link PendingTask} representing the async callable
   */
  public static <TResult> PendingTask<TResult> submitToBackground(Callable<TResult> callable) {
    return TaskHelper.submit(BackgroundExecutors.get(), callable);
  }

  /**
   * Runs the specified callable on the given executor.
   *
   * @param executor the executor on which the task call will be submitted
   * @param callable task to submit
   * @return A task representing the async callable
   */
  public static <TResult> PendingTask<TResult> submit(Executor executor, Callable<TResult> callable) {
    // The class name qualifier is needed because the executor parameter shadows the static field.
    return TaskHelper.executor.submit(executor, callable);
  }
}
