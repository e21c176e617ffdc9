/*
 * On each get, casts the delegate to SetSource, reads its current set and wraps it in a new
 * SetWrapper. A delegate of another type throws ClassCastException.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements ValueSupplier {
    private final ValueSource delegate;

    public SetSupplier(ValueSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Set set = ((SetSource) this.delegate).get();
        return new SetWrapper(set);
    }
}
