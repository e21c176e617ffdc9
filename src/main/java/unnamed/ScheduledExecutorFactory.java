/*
 * Creates a new ScheduledWorker on each get or provide call. It combines the shared
 * Environment2.executor, a ScheduledExecutorService and a SchedulerConfig.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory implements Supplier2 {
    private final qsg configProvider;
    private final qsg scheduledExecutorServiceProvider;
    private final qsg promiseProvider;

    public ScheduledExecutorFactory(qsg configProvider, qsg scheduledExecutorServiceProvider, qsg promiseProvider) {
        this.configProvider = configProvider;
        this.scheduledExecutorServiceProvider = scheduledExecutorServiceProvider;
        this.promiseProvider = promiseProvider;
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        AdExecutor executor = Environment2.executor;
        // The static executor goes through esg.ensureNotNull before either provider is consulted.
        esg.ensureNotNull(executor);
        ScheduledExecutorService service = (ScheduledExecutorService) this.scheduledExecutorServiceProvider.provide();
        // The config comes from promiseProvider cast to SchedulerConfigFactory, so a provider of
        // any other class throws ClassCastException.
        SchedulerConfig configuration = ((SchedulerConfigFactory) this.promiseProvider).provide();
        return new ScheduledWorker(executor, service, configuration);
    }
}
