/*
 * Describes one video item as decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties and nesting the asset rights and a VideoType.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.AssetRightsNetworkModel

/**
 * Only channelId, episodeId and id have no default, so decoding fails if any of those keys is
 * missing; every other key may be absent and is then left null.
 */
@Serializable
data class VideoNetworkModel(
    @SerialName("asset_rights") val assetRights: AssetRightsNetworkModel? = null,
    @SerialName("available_from") val availableFrom: Long? = null,
    @SerialName("available_until") val availableUntil: Long? = null,
    @SerialName("channel_id") val channelId: String,
    @SerialName("duration") val duration: Long? = null,
    @SerialName("end_at") val endAt: Long? = null,
    @SerialName("episode_id") val episodeId: String,
    @SerialName("id") val id: String,
    @SerialName("program_id") val programId: String? = null,
    @SerialName("rating_id") val ratingId: String? = null,
    @SerialName("start_at") val startAt: Long? = null,
    @SerialName("type") val type: VideoType? = null,
    @SerialName("watch_progress") val watchProgress: Long? = null,
    @SerialName("watch_progress_pct") val watchProgressPct: Long? = null,
)
