/*
 * Creates a new MediationAdLoaderConfig on each get or provide call. It is built from mediation
 * options, a set of builders, the shared Environment2.executor and a ScheduledExecutorService.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class SetExecutorFactory implements Supplier2 {
    private final qsg mediationAdLoaderOptionsSource;
    private final qsg adLoaderBuildersSet;
    private final qsg configSupplier;
    private final qsg scheduledExecutorServiceSupplier;

    public SetExecutorFactory(qsg mediationAdLoaderOptionsSource, qsg adLoaderBuildersSet, qsg configSupplier, qsg scheduledExecutorServiceSupplier) {
        this.mediationAdLoaderOptionsSource = mediationAdLoaderOptionsSource;
        this.adLoaderBuildersSet = adLoaderBuildersSet;
        this.configSupplier = configSupplier;
        this.scheduledExecutorServiceSupplier = scheduledExecutorServiceSupplier;
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        // The first two sources are cast to their concrete factory classes. A provider of another
        // class throws ClassCastException before anything else is read.
        MediationOptions options = ((MediationOptionsFactory)this.mediationAdLoaderOptionsSource).provide();
        Set set = ((BuilderSetFactory)this.adLoaderBuildersSet).provide();
        AdExecutor executor = Environment2.executor;
        // The executor check runs after the options and set are built but before the service
        // supplier is asked.
        esg.ensureNotNull(executor);
        return new MediationAdLoaderConfig(options, set, executor, (ScheduledExecutorService)this.scheduledExecutorServiceSupplier.provide());
    }
}
