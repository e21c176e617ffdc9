/*
 * Adapts CallbackSource.provide to Invokable, calling it with the stored owner each time invoke
 * runs.
 */
package unnamed;

class CallbackInvoker implements Invokable {

    private final CallbackSource owner;

    public CallbackInvoker(CallbackSource owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return CallbackSource.provide(owner);
    }
}
