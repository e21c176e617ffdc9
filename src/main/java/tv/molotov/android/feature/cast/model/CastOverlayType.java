/*
 * Kinds of overlay: program, watch next, ads or parental control.
 */
package tv.molotov.android.feature.cast.model;

public enum CastOverlayType {
    PROGRAM,
    WATCH_NEXT,
    ADS,
    PARENTAL_CONTROL
}
