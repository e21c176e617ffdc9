/*
 * Supplier that, on each get call, fetches a DependencyKey from the source, asks the SetFactory
 * for a set for that key, and null-checks the set before returning it.
 */
package unnamed;

import java.util.Set;

public final class SetProvider implements InstanceSupplier {
    private final SetFactory converter;
    private final DependencySupplier source;

    public SetProvider(SetFactory converter, DependencySupplier source) {
        this.converter = converter;
        this.source = source;
    }

    @Override
    public final Object get() {
        DependencyKey key = (DependencyKey) source.get();
        Set set = converter.createSet(key);
        NullChecks.checkNotNull(set);
        return set;
    }
}
