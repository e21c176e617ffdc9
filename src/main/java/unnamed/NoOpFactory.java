package unnamed;

/** A {@link Marker4} which does nothing. */
final class NoOpFactory implements Marker4 {
    /**
     * Single shared instance. The private constructor prevents any other instance.
     */
    final static Marker4 INSTANCE = new NoOpFactory();

    private NoOpFactory() {
    }
}
