/*
 * Supplies a SourceComponent. Each call to get casts the component-source supplier's result to
 * ComponentSource and returns that object's component.
 */
package unnamed;

public final class ProviderBinder implements Supplier2 {
    private final com.google.android.gms.internal.ads.v8 moduleProvider;
    private final DependencySupplier componentSourceProvider;

    public ProviderBinder(com.google.android.gms.internal.ads.v8 moduleProvider, DependencySupplier componentSourceProvider) {
        this.moduleProvider = moduleProvider;
        this.componentSourceProvider = componentSourceProvider;
    }

    @Override
    public final SourceComponent get() {
        return ((ComponentSource) componentSourceProvider.get()).getComponent();
    }
}
