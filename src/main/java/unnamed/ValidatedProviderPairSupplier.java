package unnamed;

/**
 * Builds a ProviderPair from componentSupplier's current value and the static
 * Environment2.primary.
 */
public final class ValidatedProviderPairSupplier implements Supplier2 {

    private final DependencySupplier componentSupplier;
    private final DependencySupplier auxSupplier;

    public ValidatedProviderPairSupplier(DependencySupplier componentSupplier, DependencySupplier auxSupplier) {
        this.componentSupplier = componentSupplier;
        this.auxSupplier = auxSupplier;
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.pb config = (com.google.android.gms.internal.ads.pb) componentSupplier.get();
        // Read on every call, so a later change to primary affects later pairs.
        Config2 aux = Environment2.primary;
        // When primary is unset, get fails here before building the pair.
        Preconditions.checkNotNull(aux);

        return new ProviderPair(config, aux);
    }
}
