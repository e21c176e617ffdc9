/*
 * Assembles a ScheduledService from the static Environment2 config and eight values drawn from
 * injected suppliers. get reads the config first and checks it is non-null before touching any
 * supplier. It then pulls the executor, name, task registry, context, settings, buffer, reporter
 * and recorder in that order and passes them to the constructor in the same order. Nothing is
 * cached, so each get builds a new service.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerFactory implements Supplier2 {
    private final DependencySupplier configProvider;
    private final DependencySupplier executorProvider;
    private final DependencySupplier nameProvider;
    private final DependencySupplier taskRegistryProvider;
    private final DependencySupplier contextProvider;
    private final DependencySupplier settingsProvider;
    private final DependencySupplier taskBufferProvider;
    private final DependencySupplier taskReporterProvider;
    private final DependencySupplier taskRecorderProvider;

    public SchedulerFactory(
            DependencySupplier configProvider,
            DependencySupplier executorProvider,
            DependencySupplier nameProvider,
            DependencySupplier taskRegistryProvider,
            DependencySupplier contextProvider,
            DependencySupplier settingsProvider,
            DependencySupplier taskBufferProvider,
            DependencySupplier taskReporterProvider,
            DependencySupplier taskRecorderProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.nameProvider = nameProvider;
        this.taskRegistryProvider = taskRegistryProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.taskBufferProvider = taskBufferProvider;
        this.taskReporterProvider = taskReporterProvider;
        this.taskRecorderProvider = taskRecorderProvider;
    }

    @Override
    public final Object get() {
        Config2 config = Environment2.config;
        Preconditions.checkNotNull(config);
        // Each supplier result is cast to its expected type; a supplier that returns another type
        // throws ClassCastException here, and later suppliers are not queried.
        ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.get();
        String name = (String) nameProvider.get();
        TaskRegistry taskRegistry = (TaskRegistry) taskRegistryProvider.get();
        Context context = (Context) contextProvider.get();
        // Settings are not read through get: the supplier itself is cast to SettingsSupplier and
        // createSettings is called, so that supplier must implement SettingsSupplier or the cast
        // throws.
        RuntimeSettings settings = ((SettingsSupplier) settingsProvider).createSettings();
        TaskBuffer taskBuffer = (TaskBuffer) taskBufferProvider.get();
        TaskReporter taskReporter = (TaskReporter) taskReporterProvider.get();
        TaskRecorder taskRecorder = (TaskRecorder) taskRecorderProvider.get();

        return new ScheduledService(config, executor, name, taskRegistry, context, settings, taskBuffer, taskReporter, taskRecorder);
    }
}
