/*
 * Supplier that pairs the ClientConfig from the primary provider with the shared
 * Environment2.DEFAULT_CONFIG. Each get builds a new ProviderPair, so calls share the config
 * object but not the pair.
 */
package unnamed;

public final class TimedTaskFactory implements Supplier2 {
    private final DependencySupplier primaryProvider;
    private final DependencySupplier secondaryProvider;

    public TimedTaskFactory(DependencySupplier primaryProvider, DependencySupplier secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        ClientConfig clientConfig = (ClientConfig) this.primaryProvider.get();
        Config2 config = Environment2.DEFAULT_CONFIG;
        esg.b(config);
        return new ProviderPair(clientConfig, config);
    }
}
