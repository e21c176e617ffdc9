/*
 * Three frequency choices for a tracking event: once per page, once per session, or every time.
 */
package tv.molotov.android.tracking

enum class TrackingType {
    ONCE_PER_PAGE,
    ONCE_PER_SESSION,
    EVERYTIME
}
