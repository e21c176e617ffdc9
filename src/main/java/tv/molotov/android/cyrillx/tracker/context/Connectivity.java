/*
 * Enumerates the network connection types MOBILE, WIFI and ETHERNET, plus DICONNECTED as a fourth
 * value.
 */
package tv.molotov.android.cyrillx.tracker.context;

public enum Connectivity {
    MOBILE, WIFI, ETHERNET, DICONNECTED,
}
