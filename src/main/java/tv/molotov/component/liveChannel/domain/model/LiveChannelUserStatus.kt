/*
 * Lists the three user states tracked for live channels.
 */
package tv.molotov.component.liveChannel.domain.model

enum class LiveChannelUserStatus {
    NOT_LOGGED,
    FREE,
    PREMIUM,
}
