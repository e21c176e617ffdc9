/*
 * Each get() builds a new RetryTask from three values: the primary provider's value, the
 * RETRY_DELAY setting and the scheduled executor from the second provider.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledRetryProvider implements Supplier2 {
    private final InstanceProvider primary;
    private final InstanceProvider executor;

    public ScheduledRetryProvider(InstanceProvider primary, InstanceProvider executor) {
        this.primary = primary;
        this.executor = executor;
    }

    @Override
    public final Object get() {
        PrimaryValue primaryValue = ((PrimaryProvider) this.primary).get();
        ScheduledExecutorService service = (ScheduledExecutorService) this.executor.get();
        ConfigFlag retryDelayFlag = AdFlags.RETRY_DELAY;
        // The flag value must be an Integer or the cast throws; it is widened to long, so 500
        // becomes 500L.
        long retryDelay = ((Integer) ConfigProvider.getInstance().getValue(retryDelayFlag)).intValue();
        return new RetryTask(primaryValue, retryDelay, service);
    }
}
