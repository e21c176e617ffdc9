/*
 * Logs a failed asset load and replaces it with an already completed load whose result is null.
 */
package unnamed;

public final class AssetLoadErrorHandler implements ThrowingFunction {
    public AssetLoadErrorHandler(Object owner) {
    }

    @Override
    public final PendingLoad apply(Object exception) {
        AssetLoaderImpl.logError("Error during loading assets.", (Exception) exception);
        return FutureUtils.immediateFuture(null);
    }
}
