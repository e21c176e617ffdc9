/*
 * Static access point whose getCallback returns the shared DefaultMarker.INSTANCE.
 */
package unnamed;

public final class ServiceLocator {
    private static final BaseMarker fallback = new DefaultBaseMarker();

    public static Marker getCallback() {
        return DefaultMarker.INSTANCE;
    }
}
