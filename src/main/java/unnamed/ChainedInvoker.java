/*
 * Defers a ChainHost step as an Invokable: each invoke runs the stored step against the stored
 * owner and returns its result.
 */
package unnamed;

class ChainedInvoker implements Invokable {

    private final ChainHost.Step step;
    private final ChainHost owner;

    public ChainedInvoker(ChainHost.Step step, ChainHost owner) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ChainHost.Step.run(step, owner);
    }
}
