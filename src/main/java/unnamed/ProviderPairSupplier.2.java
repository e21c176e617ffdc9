package unnamed;

public final class ProviderPairSupplier implements Supplier2 {

    private final DependencySupplier sourceSupplier;

    public ProviderPairSupplier(DependencySupplier sourceSupplier) {
        this.sourceSupplier = sourceSupplier;
    }

    @Override
    public final Object get() {
        SourceSettings config = (SourceSettings) sourceSupplier.get();
        // Always pairs the supplied settings with Environment2.secondary, read at each call.
        return new ProviderPair(config, Environment2.secondary);
    }
}
