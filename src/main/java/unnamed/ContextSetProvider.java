/*
 * Supplies a ContextSetComponent built from the static Environment2 config, a Context and a Set
 * taken from two of the injected suppliers, making a new component on each get.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ContextSetProvider implements Supplier2 {
    private final DependencySupplier firstProvider;
    private final DependencySupplier contextSource;
    private final DependencySupplier setProvider;

    public ContextSetProvider(DependencySupplier firstProvider, DependencySupplier contextSource, DependencySupplier setProvider) {
        this.firstProvider = firstProvider;
        this.contextSource = contextSource;
        this.setProvider = setProvider;
    }

    @Override
    public final ContextSetComponent get() {
        // The config comes from a static field rather than a supplier, and checkNotNull is applied
        // to it before any supplier is queried.
        Config2 config = Environment2.config;
        Preconditions.checkNotNull(config);
        // This source is cast to a concrete type and read through its a() method instead of the
        // generic get().
        Context context = ((com.google.android.gms.internal.ads.w8) contextSource).a();
        Set set = (Set) setProvider.get();
        return new ContextSetComponent(config, context, set);
    }
}
