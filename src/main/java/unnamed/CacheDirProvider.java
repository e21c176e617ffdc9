/*
 * Supplies a cache directory path, resolving it again from the provided Context on each call.
 */
package unnamed;

import android.content.Context;

public final class CacheDirProvider implements Supplier<String> {

    private final Provider<Context> contextProvider;

    public CacheDirProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheDirProvider create(Provider<Context> contextProvider) {
        return new CacheDirProvider(contextProvider);
    }

    public static String resolveCacheDir(Context context) {
        // Whatever CacheDirResolver returns goes through ProvisionChecks.checkNotNull before it is
        // returned.
        return ProvisionChecks.checkNotNull(CacheDirResolver.resolve(context));
    }

    @Override
    public String get() {
        return resolveCacheDir(contextProvider.get());
    }
}
