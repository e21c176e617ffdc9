/*
 * Immutable value holding a millisecond timestamp, an on/off flag and a count, with no behavior.
 */
package unnamed;

final class TimedFlag {
    public final long timestampMillis;
    public final boolean enabled;
    public final int count;

    public TimedFlag(long timestampMillis, boolean enabled, int count) {
        this.timestampMillis = timestampMillis;
        this.enabled = enabled;
        this.count = count;
    }
}
