/*
 * Builds a new ProviderPair on each get call, and get delegates to create. The pair combines a
 * ClientConfig created by the first supplier with the shared Environment2.primary config, which
 * must be non-null.
 */
package unnamed;

public final class ProviderPairFactory implements Supplier2 {
    private final DependencySupplier firstProvider;
    private final DependencySupplier secondProvider;

    public ProviderPairFactory(DependencySupplier firstProvider, DependencySupplier secondProvider2) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider2;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        ClientConfig first = (ClientConfig) this.firstProvider.create();
        Config2 primary = Environment2.primary;
        Preconditions.checkNotNull(primary);
        return new ProviderPair(first, primary);
    }
}
