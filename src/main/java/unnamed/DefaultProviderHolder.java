package unnamed;

/**
 * Holds the default provider instances.
 */
public final class DefaultProviderHolder {
    private static final Marker3 defaultProvider = new EmptyMarkerImpl();

    /**
     * Returns the shared {@link Marker4} instance.
     */
    public static Marker4 getProvider() {
        // Hands out NoOpFactory.INSTANCE; no new provider is built per call.
        return NoOpFactory.INSTANCE;
    }
}
