/*
 * Callback that, while holding the owner's lock, passes an envelope's value to
 * ResultHolder.deliver and then releases the envelope.
 */
package unnamed;

final class ResultListener implements ResultCallback {
    final ResultHolder owner;

    ResultListener(ResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        synchronized (this.owner) {
            // The release happens only after delivery, inside the same lock.
            ResultHolder.deliver(this.owner, ((ResultEnvelope) result).getValue());
            ((ResultEnvelope) result).release();
        }
    }

    @Override
    public final void onComplete() {
        // Only waits for the owner's lock
        synchronized (this.owner) {
        }
    }
}
