/*
 * Classifies live events as broadcast start, broadcast end, or an unknown type.
 */
package tv.molotov.android.home.domain.model

enum class LiveEventTypeEntity {
    EPG_BROADCAST_START,

    EPG_BROADCAST_END,

    UNKNOWN
}
