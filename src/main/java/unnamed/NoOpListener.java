package unnamed;

/** A {@link Marker4} which does nothing. */
final class NoOpListener implements Marker4 {
    /**
     * Single shared instance. The private constructor prevents creating others.
     */
    final static Marker4 INSTANCE = new NoOpListener();

    private NoOpListener() {
    }
}
