/*
 * Holds a request node and a flag so DeferredCalls.run can be called later with both, once per
 * invoke.
 */
package unnamed;

class DeferredCall implements Function02 {
    private final Node request;
    private final boolean forFragments;

    public DeferredCall(Node request, boolean forFragments) {
        this.request = request;
        this.forFragments = forFragments;
    }

    @Override
    public Object invoke() {
        return DeferredCalls.run(this.request, this.forFragments);
    }
}
