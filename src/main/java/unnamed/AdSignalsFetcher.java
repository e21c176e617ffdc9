/*
 * Produces a SignalResult future for one ad request, passing it through a series of gates built
 * from flag values and request state. Each gate that fails gives an immediate result with an empty
 * string and code -1. A request that passes every gate calls the signal fetcher and limits it with
 * a timeout. The result is transformed, and failures are mapped by exception type to numeric codes
 * through handleFetchError.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdSignalsFetcher implements SignalSource {
    private final FeatureFlags flags;
    private final Context context;
    private final Config2 executor;
    private final ScheduledExecutorService scheduler;
    private final SignalFetcher signalFetcher;
    private final AdRequestInfo adRequest;
    private final VersionInfoParcel versionInfo;

    AdSignalsFetcher(FeatureFlags flags, Context context, Config2 executor, ScheduledExecutorService scheduler, SignalFetcher signalFetcher, AdRequestInfo adRequest, VersionInfoParcel versionInfo)
    {
        this.flags = flags;
        this.context = context;
        this.executor = executor;
        this.scheduler = scheduler;
        this.signalFetcher = signalFetcher;
        this.adRequest = adRequest;
        this.versionInfo = versionInfo;
    }

    // Reports the failure and maps it to a result code by exception type.
    final PendingLoad handleFetchError(Throwable throwable) throws Exception {
        // The error task goes to the executor, and the mapped result is returned without waiting
        // for it.
        FetchErrorTask errorTask = new FetchErrorTask(throwable);
        executor.execute(errorTask);
        // The checks run in order, so a subclass takes its parent's code; for example,
        // NumberFormatException extends IllegalArgumentException and gives 4. Any unlisted type
        // gives 0.
        return Futures.immediate(throwable instanceof SecurityException ? new SignalResult("", 2, null)
                : throwable instanceof IllegalStateException ? new SignalResult("", 3, null)
                : throwable instanceof IllegalArgumentException ? new SignalResult("", 4, null)
                : throwable instanceof TimeoutException ? new SignalResult("", 5, null) : new SignalResult("", 0, null));
    }

    @Override
    public final int getId() {
        return 56;
    }

    @Override
    public final PendingLoad fetchSignals() {
        PendingLoad result;
        FlagKey flagKey = AdFlags.SIGNALS_ENABLED;
        boolean flagSet = (Boolean) FlagProvider.getInstance().getFlag(flagKey);
        // The global flag and the instance's own flags must both be on, or the result is -1 at
        // once.
        if (!flagSet || !flags.isEnabled())
        {
            result = Futures.immediate(new SignalResult("", -1, null));
        } else
        {
            flagKey = AdFlags.DISABLED_MODE_CHECK;
            flagSet = ((Boolean) FlagProvider.getInstance().getFlag(flagKey)).booleanValue();
            // This is skipped unless DISABLED_MODE_CHECK is on; if it is on, a request whose mode
            // equals DISABLED's value gets -1.
            if (flagSet && adRequest.spec.mode == AdSignals.Mode.DISABLED.getValue())
            {
                result = Futures.immediate(new SignalResult("", -1, null));
            } else
            if (versionInfo.c < ((Integer) FlagProvider.getInstance().getFlag(AdFlags.MIN_VERSION_CODE)).intValue() || Build.VERSION.SDK_INT < ((Integer) FlagProvider.getInstance().getFlag(AdFlags.MIN_SDK_LEVEL)).intValue())
            {
                result = Futures.immediate(new SignalResult("", -1, null));
            } else
            {
                flagKey = AdFlags.PACKAGE_FILTER_ENABLED;
                flagSet = ((Boolean) FlagProvider.getInstance().getFlag(flagKey)).booleanValue();
                String packageFilter = flagSet ? (String) FlagProvider.getInstance().getFlag(AdFlags.PACKAGE_FILTER) : null;
                // When filtering is off, every package passes. When it is on, the filter "a.b,c.d"
                // admits package "c.d", but an empty filter admits none. Entries are not trimmed,
                // so "a.b, c.d" does not match "c.d".
                if (!flagSet || !TextUtils.isEmpty(packageFilter) && Arrays.asList(packageFilter.split(",")).contains(context.getPackageName()))
                {
                    PendingLoad pendingLoad;
                    try
                    {
                        pendingLoad = signalFetcher.fetch(false);
                        pendingLoad = Futures.withTimeout(pendingLoad, ((Integer) FlagProvider.getInstance().getFlag(AdFlags.TIMEOUT_MS)).intValue(), TimeUnit.MILLISECONDS, scheduler);
                    }
                    catch (Exception exception)
                    {
                        // A synchronous throw from fetch becomes a failed future, so it reaches
                        // the same catching step as an asynchronous failure.
                        pendingLoad = Futures.immediateFailed(exception);
                    }
                    pendingLoad = FutureWrapper.wrap(pendingLoad);
                    pendingLoad = Futures.transform(pendingLoad, new SignalTransform(), executor);
                    // Errors from the fetch, the first timeout or the transform are all routed
                    // through handleFetchError here.
                    pendingLoad = Futures.catching(pendingLoad, java.lang.Throwable.class, error -> handleFetchError((Throwable) error), executor);
                    long l = ((Integer) FlagProvider.getInstance().getFlag(AdFlags.TIMEOUT_MS)).intValue();
                    // The whole chain is bounded again by the same TIMEOUT_MS, separately from the
                    // raw fetch.
                    result = Futures.withTimeout(pendingLoad, l, TimeUnit.MILLISECONDS, scheduler);
                } else
                {
                    result = Futures.immediate(new SignalResult("", -1, null));
                }
            }
        }
        return result;
    }
}
