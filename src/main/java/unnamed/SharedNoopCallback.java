/*
 * Marker implementation with a private constructor that exposes a single shared INSTANCE.
 */
package unnamed;

final class SharedNoopCallback implements Marker {
    static final Marker INSTANCE = new SharedNoopCallback();

    private SharedNoopCallback() {}
}
