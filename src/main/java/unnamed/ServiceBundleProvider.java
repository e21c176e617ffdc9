/*
 * Supplier2 that assembles a new ServiceBundle on each get from the two static Environment2
 * configs, a factory taken from factorySupplier, and a lazy value wrapping handlerSupplier.
 */
package unnamed;

public final class ServiceBundleProvider implements Supplier2 {

    private final DependencySupplier contextSupplier;
    private final DependencySupplier configSupplier;
    private final DependencySupplier factorySupplier;
    private final DependencySupplier handlerSupplier;

    public ServiceBundleProvider(
            DependencySupplier contextSupplier,
            DependencySupplier configSupplier,
            DependencySupplier factorySupplier,
            DependencySupplier handlerSupplier) {
        this.contextSupplier = contextSupplier;
        this.configSupplier = configSupplier;
        this.factorySupplier = factorySupplier;
        this.handlerSupplier = handlerSupplier;
    }

    @Override
    public final ServiceBundle get() {
        return provide();
    }

    public final ServiceBundle provide() {
        Config2 primary = Environment2.primaryConfig;
        // Both static configs must already be set; the null checks run before any supplier is
        // touched, so a missing config fails without building a factory.
        Preconditions.checkNotNull(primary);

        Config2 secondary = Environment2.secondaryConfig;
        Preconditions.checkNotNull(secondary);

        // factorySupplier must actually be a FactoryProvider, or this cast throws
        // ClassCastException.
        ServiceFactory factory = ((FactoryProvider) factorySupplier).provide();

        LazyValue lazyHandler = LazyFactory.lazy(ProviderWrapper.wrap(handlerSupplier));

        return new ServiceBundle(primary, secondary, factory, lazyHandler);
    }
}
