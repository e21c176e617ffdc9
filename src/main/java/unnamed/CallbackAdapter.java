/*
 * Bridges an AsyncCallback to two handlers: a success hands its result, possibly null, to the
 * consumer, while a failure runs the failure action without passing on the Throwable.
 */
package unnamed;

import androidx.annotation.Nullable;

final class CallbackAdapter implements AsyncCallback {
    final ResultConsumer consumer;
    final FailureAction failureAction;

    CallbackAdapter(CallbackSource source, ResultConsumer consumer, FailureAction failureAction) {
        this.consumer = consumer;
        this.failureAction = failureAction;
    }

    @Override
    public final void onSuccess(@Nullable Object result) {
        this.consumer.accept(result);
    }

    @Override
    public final void onFailure(Throwable th) {
        this.failureAction.run();
    }
}
