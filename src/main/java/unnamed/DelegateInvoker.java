/*
 * Adapts DelegateDispatch.resolve to UnaryFunction through the shared INSTANCE; the argument must
 * be a DelegateRequest or the cast throws.
 */
package unnamed;

class DelegateInvoker implements UnaryFunction {
    public DelegateInvoker() {

    }

    public static final DelegateInvoker INSTANCE = new DelegateInvoker();

    @Override
    public Object invoke(Object obj) {
        return DelegateDispatch.resolve((DelegateRequest) obj);
    }
}
