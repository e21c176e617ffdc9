/*
 * Passes each command and data pair it receives as a result to the handler given at construction.
 */
package unnamed;

public final class ForwardingCallback extends CallbackBase {

    private final Handler2 delegate;

    public ForwardingCallback(Handler2 receiver) {

        this.delegate = receiver;
    }

    @Override
    public final void onResult(final String command, final String data) {

        this.delegate.deliver(command, data);
    }
}
