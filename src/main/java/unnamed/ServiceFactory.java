/*
 * Supplies a new Service on each get call, combining the static Environment2 config with objects
 * taken from three of the injected providers. get fails if the config is not set, and each
 * provider must be of the concrete type it is cast to.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.a9;

public final class ServiceFactory implements Supplier2 {
    private final DependencySupplier executorProvider;

    private final DependencySupplier configProvider;

    private final DependencySupplier versionInfoProvider;

    private final DependencySupplier serviceProvider;

    public ServiceFactory(DependencySupplier executorProvider, DependencySupplier configProvider, DependencySupplier supplier, DependencySupplier serviceProvider) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.versionInfoProvider = supplier;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        Config2 config2 = Environment2.config;
        Preconditions.checkNotNull(config2);
        // The executor is read from the provider stored as configProvider.
        Executor executor = ((ExecutorSupplier) this.configProvider).get();

        VersionInfoParcel versionInfoParcel = ((a9) this.versionInfoProvider).a();

        ServiceModule serviceModule = ((ProviderBinder) this.serviceProvider).get();

        return new Service(config2, executor, versionInfoParcel, serviceModule);
    }
}
