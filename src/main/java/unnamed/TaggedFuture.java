/*
 * Attaches a value and a string tag to a PendingLoad. Every future and listener method forwards to
 * that delegate, while the value and tag are only stored and returned by their getters.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaggedFuture implements PendingLoad {
    private final Object value;
    private final String tag;
    private final PendingLoad delegate;

    @VisibleForTesting(otherwise = 3)
    public TaggedFuture(Object value, String tag, PendingLoad delegate) {
        this.value = value;
        this.tag = tag;
        this.delegate = delegate;
    }

    /**
     * Returns the stored value, which need not match what get returns, since get comes from the
     * delegate.
     */
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    public final String getTag() {
        return this.tag;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        String tag = this.tag;
        // Uses the identity hash rather than hashCode, so instances sharing a tag usually print
        // differently. For example, tag load with identity hash 123 gives load@123.
        int identityHashCode = System.identityHashCode(this);
        return tag + "@" + identityHashCode;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }
}
