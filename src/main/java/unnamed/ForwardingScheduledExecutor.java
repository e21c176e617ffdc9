/*
 * Adapts a ScheduledExecutorService so each schedule call returns a ListenableScheduledTask. Every
 * method wraps the runnable or callable in a task object and schedules that task on the delegate.
 * It then pairs the task with the ScheduledFuture the delegate returns.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class ForwardingScheduledExecutor extends ListeningExecutorWrapper implements ScheduledExecutorService, ScheduledListeningExecutor {
    final ScheduledExecutorService delegate;

    ForwardingScheduledExecutor(ScheduledExecutorService scheduledExecutorService) {
        super(scheduledExecutorService);
        // Calling getClass on a null service throws NullPointerException. A null argument is
        // therefore rejected before it is stored, if the superclass has not already rejected it.
        scheduledExecutorService.getClass();
        this.delegate = scheduledExecutorService;
    }

    @Override
    public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        ScheduledExecutorService scheduledExecutorService = this.delegate;
        // One-shot runnables are wrapped with ListenableTask.create and a null result. The
        // callable overload at the end uses the ListenableTask constructor instead.
        ListenableTask task = ListenableTask.create(runnable, null);
        return new ListenableScheduledTask(task, scheduledExecutorService.schedule(task, delay, timeUnit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // Repeating schedules use RepeatingTask rather than ListenableTask, in both the fixed-rate
        // and the fixed-delay overloads.
        RepeatingTask task = new RepeatingTask(runnable);
        ScheduledFuture<?> scheduleAtFixedRate = this.delegate.scheduleAtFixedRate(task, initialDelay, period, timeUnit);
        return new ListenableScheduledTask(task, scheduleAtFixedRate);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        RepeatingTask task = new RepeatingTask(runnable);
        ScheduledFuture<?> scheduleWithFixedDelay = this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, timeUnit);
        return new ListenableScheduledTask(task, scheduleWithFixedDelay);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit timeUnit) {
        ListenableTask task = new ListenableTask(callable);
        ScheduledFuture<?> schedule = this.delegate.schedule(task, delay, timeUnit);
        return new ListenableScheduledTask(task, schedule);
    }
}
