/*
 * Chooses how one ad request runs after the ad flags are initialized. It runs on a background
 * executor only when two flags are both true; otherwise it builds an AdRequestTask and starts it
 * on the calling thread.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 广告请求处理类
 */
public class AdRequestLoader {

    /**
     * Supplies the value that getName returns unchanged.
     */
    private final NameSource delegate;

    public AdRequestLoader(NameSource delegate) {
        this.delegate = delegate;
    }

    public static void load(@NonNull Context context, @NonNull AdRequestParams requestParam, @Nullable AdIdInfo idInfo, @NonNull AdLoadCallback callback) {
        // The public entry point always passes a null client name.
        doLoad(context, requestParam, idInfo, null, callback);
    }

    private static void doLoad(Context context, AdRequestParams requestParam, @Nullable AdIdInfo idInfo, @Nullable String clientName, AdLoadCallback callback) {
        // Runs before either flag is read below.
        AdFlags.ensureInitialized(context);
        boolean asyncEnabled = (Boolean) FlagsHolder.ASYNC_LOADING.getValue();
        if (asyncEnabled) {
            // Both this flag and ASYNC_LOADING must be true for async loading; if either is false,
            // control falls through to the synchronous path.
            boolean flag = (Boolean) FlagProvider.getInstance().getFlag(AdFlags.ASYNC_LOAD_KEY);
            if (flag) {
                // 异步处理广告
                ExecutorHolder.executor.execute(new LoadRunnable(context, requestParam, idInfo, clientName, callback));
                return;
            }
        }
        // 同步处理广告
        new AdRequestTask(context, requestParam, idInfo == null ? null : idInfo.getSignal(), clientName).start(callback);
    }

    @NonNull
    public String getName() {
        return delegate.getName();
    }
}
