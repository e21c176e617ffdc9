/*
 * Groups immutable value types for a playable asset: a stream URL with its type, DRM licence
 * settings, and what a player overlay shows. PlayerOverlayEntity nests VideoData and needs a
 * StreamTypeEntity and a CsaRatingEntity, so those are built first. Data classes compare and copy
 * by field values.
 */
package tv.molotov.core.assets.domain.model

import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.AssetRightsEntity
import unnamed.StabilityMarker
import unnamed.ThumbnailsSpec
import unnamed.TrackFilterEntity

class AssetEntity {
    data class StreamEntity(
        val url: String,
        val type: StreamTypeEntity,
    )

    data class DRMConfigEntity(
        val provider: String,
        val licenseUrl: String,
        val assetId: String,
        val token: String? = null,
        val certificateUrl: String? = null,
        val scheme: String,
    )

    /**
     * Text and image fields default to null and hidePlayerControls to false, so callers need only
     * pass the required fields.
     */
    data class PlayerOverlayEntity(
        val title: String,
        val subtitle: String? = null,
        val description: String? = null,
        val video: VideoData,
        val trackFilters: List<TrackFilterEntity>,
        val channel: ItemEntity.Channel?,
        val thumbnails: ThumbnailsSpec? = null,
        val streamType: StreamTypeEntity,
        val tracksDissociate: StabilityMarker? = null,
        val csaRating: CsaRatingEntity,
        val hidePlayerControls: Boolean = false,
        val posterUrl: String? = null,
        val miniPosterUrl: String? = null,
        val interactionsEntity: InteractionsEntity,
    )

    data class VideoData(
        val assetRights: AssetRightsEntity,
        val channelId: String,
        val episodeId: String,
        val programId: String,
        val duration: Long,
        val startAt: Long,
        val endAt: Long,
    )

    /**
     * Empty, but gives a receiver for extension functions declared on AssetEntity.Companion.
     */
    companion object
}
