package unnamed;

/**
 * A Runnable that does absolutely nothing.
 */
public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    /**
     * Private constructor; the class holds no state, so the shared INSTANCE serves all callers.
     */
    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
