/*
 * Singleton Marker4 whose private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

final class DefaultMarkerHolder implements Marker4 {
    static final Marker4 INSTANCE = new DefaultMarkerHolder();

    private DefaultMarkerHolder() {
    }
}
