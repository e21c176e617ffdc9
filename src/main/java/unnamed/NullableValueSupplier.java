/*
 * Exposes ValueSource.getValue() both as a typed getter and as Supplier2.get(). Both read the
 * source on each call and may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullableValueSupplier implements Supplier2 {
    private final ValueSource source;

    public NullableValueSupplier(ValueSource source) {
        this.source = source;
    }

    @Nullable
    public final Value getValueOrNull() {
        return this.source.getValue();
    }

    @Override
    @Nullable
    public final Object get() {
        return this.source.getValue();
    }
}
