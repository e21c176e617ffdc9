/*
 * Exposes two separate boolean queries, one for enabled and one for ready.
 */
package unnamed;

public interface StatusFlags {
    boolean isEnabled();
    boolean isReady();
}
