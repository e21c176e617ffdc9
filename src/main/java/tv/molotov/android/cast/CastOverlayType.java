/*
 * Names the overlay kinds passed to switchOverlayMessage when a cast listener changes overlay.
 */
package tv.molotov.android.cast;

public enum CastOverlayType {
    PROGRAM,
    WATCH_NEXT,
    ADS
}
