/*
 * Enumerates four request states: none, pending, success and failed.
 */
package tv.molotov.android.ws;

public enum RequestState {
    NONE,
    PENDING,
    SUCCESS,
    FAILED
}
