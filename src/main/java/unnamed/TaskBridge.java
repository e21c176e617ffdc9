/*
 * Connects a task to a completion source. Success, failure and cancellation pass straight through
 * as setResult, setException and setCanceled, while completion hands this bridge and the task to a
 * ContinuationRunnable run on the given executor. The static accessor lets that runnable reach the
 * private continuation.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Forwards task callbacks to the completion source and runs the
 * continuation on the given executor when a task completes.
 */
final class TaskBridge<TResult, TContinuationResult> implements
        OnSuccessListener<TContinuationResult>,
        OnCanceledListener,
        OnFailureListener,
        TaskListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskCompletionSource completionSource;

    public TaskBridge(@NonNull Executor executor, @NonNull Continuation continuation, @NonNull TaskCompletionSource completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The continuation runs wherever the executor places it, not inside this completion
        // callback.
        ContinuationRunnable runnable = new ContinuationRunnable(this, task);
        this.executor.execute(runnable);
    }

    @Override
    public final void onCanceled() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        this.completionSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult success) {
        this.completionSource.setResult(success);
    }

    static Continuation getContinuation(TaskBridge bridge) {
        return bridge.continuation;
    }
}
