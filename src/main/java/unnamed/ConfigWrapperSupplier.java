/*
 * Each get reads the current config from configProvider, casts it to ComponentConfig and returns a
 * new ConfigWrapper around it.
 */
package unnamed;

public final class ConfigWrapperSupplier implements Supplier2 {

    private final com.google.android.gms.internal.ads.v8 factory;
    private final DependencySupplier configProvider;

    public ConfigWrapperSupplier(com.google.android.gms.internal.ads.v8 factory, DependencySupplier configProvider) {
        this.factory = factory;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        ComponentConfig config = (ComponentConfig) configProvider.get();
        return new ConfigWrapper(config);
    }
}
