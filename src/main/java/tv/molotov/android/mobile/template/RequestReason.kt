/*
 * Lists why a load is requested: first load, refresh or reload.
 */
package tv.molotov.android.mobile.template

enum class RequestReason {
    FIRST_LOAD,
    REFRESH,
    RELOAD
}
