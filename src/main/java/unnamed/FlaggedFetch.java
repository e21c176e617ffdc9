/*
 * Turns a string argument into a pending load. When the ENABLED flag reads true, a fetcher is
 * present and Handler3.supports accepts the key, the fetcher handles the value with the current
 * context. Otherwise the value goes back through Futures.immediate.
 */
package unnamed;

public final class FlaggedFetch
        implements ThrowingFunction {
    public final Handler3 fetcher;
    public final String key;

    public FlaggedFetch(Handler3 fetcher, String key) {
        this.fetcher = fetcher;
        this.key = key;
    }

    @Override
    public final PendingLoad apply(Object arg) {
        Handler3 fetcher = this.fetcher;
        String key = this.key;
        String value = (String) arg;
        EventListener listener = GmsgUtils.eventListener;
        BooleanFlag enabled = FlagKeys.ENABLED;
        if (((Boolean) Flags.get().getValue(enabled)).booleanValue() && fetcher != null && Handler3.supports(key)) {
            return fetcher.handle(value, Contexts.current());
        }
        return Futures.immediate(value);
    }
}
