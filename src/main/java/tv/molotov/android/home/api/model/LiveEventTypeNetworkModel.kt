/*
 * Kinds of live event, decoded from their dotted wire names, that mark a broadcast's start or end.
 */
package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class LiveEventTypeNetworkModel {
    @SerialName("epg.broadcast.start")
    EPG_BROADCAST_START,

    @SerialName("epg.broadcast.end")
    EPG_BROADCAST_END,
}
