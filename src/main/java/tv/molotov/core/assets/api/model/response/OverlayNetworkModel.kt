/*
 * Describes an asset overlay as an immutable kotlinx.serialization model, so one JSON object
 * decodes straight into an OverlayNetworkModel whose nested parts (casting, channel, video,
 * actions and so on) are other network models.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.CastingNetworkModel
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageBundleNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ChannelNetworkModel
import tv.molotov.core.shared.api.model.items.ItemMetadataNetworkModel
import tv.molotov.core.shared.api.model.items.VideoNetworkModel

/**
 * The hidePlayerControls, isUnique, metadata, title and video fields have no defaults, so a
 * payload missing any of them fails to decode, while every other absent key becomes null, or false
 * for isNew. The snake_case JSON keys are mapped by SerialName, and the key "subtitle_formatter"
 * lands in the subtitle property.
 */
@Serializable
data class OverlayNetworkModel(
    val casting: CastingNetworkModel? = null,
    val channel: ChannelNetworkModel? = null,

    val description: String? = null,

    @SerialName("hide_player_controls")
    val hidePlayerControls: Boolean,

    val id: String? = null,

    @SerialName("image_bundle")
    val imageBundle: ImageBundleNetworkModel? = null,

    @SerialName("is_new")
    val isNew: Boolean = false,

    @SerialName("is_unique")
    val isUnique: Boolean,

    @SerialName("max_rating_id")
    val maxRatingId: Int? = null,

    val metadata: ItemMetadataNetworkModel,

    @SerialName("program_slug")
    val programSlug: String? = null,

    @SerialName("ref_csa_id")
    val refCsaId: CsaRatingNetworkModel? = null,

    @SerialName("thumbnails_live")
    val thumbnailsLive: ThumbnailsLiveNetworkModel? = null,

    val thumbnails: ThumbnailsNetworkModel? = null,

    val title: String,

    @SerialName("subtitle_formatter")
    val subtitle: FormatterNetworkModel? = null,

    @SerialName("track_filters")
    val trackFilters: List<TrackFilterNetworkModel>? = null,

    val type: String? = null,

    val video: VideoNetworkModel,

    @SerialName("tracks_dissociate")
    val tracksDissociate: TrackDissociateNetworkModel? = null,

    val actions: Map<String, ActionNetworkModel>? = null
)
