/*
 * Turns a stored host and argument into an ActionCallback, so that invoke() passes both to the
 * static CallbackHost.run and returns its result.
 */
package unnamed;

class CallbackInvoker2 implements ActionCallback {
    private final CallbackHost owner;
    private final ProtoType argument;

    public CallbackInvoker2(CallbackHost owner, ProtoType argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return CallbackHost.run(this.owner, this.argument);
    }
}
