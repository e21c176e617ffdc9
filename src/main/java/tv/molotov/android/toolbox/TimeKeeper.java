package tv.molotov.android.toolbox;

/**
 * The clock that the app and its player read.
 */
public final class TimeKeeper {

    private TimeKeeper() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The live position of a stream: the same wall clock, read by the player.
     */
    public static long videoCurrentTimeMillis() {
        return currentTimeMillis();
    }
}
