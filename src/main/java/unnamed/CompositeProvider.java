/*
 * Supplies a CompositeService built from the global ServiceEnvironment config and the player
 * dependencies taken from the second source.
 */
package unnamed;

public final class CompositeProvider implements InstanceProvider {
    private final DependencySupplier secondSource;
    private final DependencySupplier firstSource;

    public CompositeProvider(DependencySupplier configSource, DependencySupplier playerDependencySource) {
        firstSource = configSource;
        secondSource = playerDependencySource;
    }

    @Override
    public final CompositeService get() {
        ServiceConfig config = ServiceEnvironment.config;
        // ServiceEnvironment.config must already be set before get is called.
        Checks.checkNotNull(config);
        // secondSource must really be a DependencyModule, or this cast throws ClassCastException.
        ProvidedDependency playerDependencies = ((DependencyModule) secondSource).get();
        return new CompositeService(config, playerDependencies);
    }
}
