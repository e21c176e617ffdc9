/*
 * Returns the same ValueHolder reference given at construction on every get call.
 */
package unnamed;

public final class ValueSupplier implements ConfigSupplier {
    public final ValueHolder value;

    public ValueSupplier(ValueHolder value) {
        this.value = value;
    }

    public final Object get() {
        return this.value;
    }
}
