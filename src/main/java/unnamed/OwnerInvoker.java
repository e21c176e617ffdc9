/*
 * An Invokable that, on each invoke, returns the result of ValueOwner.createValue for the owner
 * fixed at construction.
 */
package unnamed;

class OwnerInvoker implements Invokable {

    private final ValueOwner owner;

    public OwnerInvoker(ValueOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ValueOwner.createValue(this.owner);
    }
}
