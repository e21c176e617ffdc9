/*
 * Describes a playable asset decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * such as self_url and video_session_tracker onto Kotlin properties. It groups the stream, DRM,
 * overlay, tracking, player actions, session tracker and advertising settings for one video.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.VideoType

/**
 * Properties without defaults (config, metadata, stream, type, tracking) must appear in the JSON
 * or decoding fails; the rest decode to null when absent. offlineId alone is var, so it can be set
 * after decoding.
 */
@Serializable
data class AssetNetworkModel(
    @SerialName("config")
    val config: AssetConfigNetworkModel,
    @SerialName("drm")
    val drm: DrmNetworkModel? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("metadata")
    val metadata: HashMap<String, String>,
    @SerialName("overlay")
    val overlay: OverlayNetworkModel? = null,
    @SerialName("self_url")
    val self_url: String? = null,
    @SerialName("stream")
    val stream: StreamNetworkModel,
    @SerialName("type")
    val type: VideoType,
    @SerialName("offline_id")
    var offlineId: String? = null,
    @SerialName("tracking")
    val tracking: TrackingNetworkModel,
    @SerialName("player_actions")
    val playerActions: PlayerActionsNetworkModel? = null,
    @SerialName("video_session_tracker")
    val trackerSessionConfig: TrackerSessionConfigNetworkModel? = null,
    @SerialName("advertising")
    val advertisingConfig: AssetAdvertisingConfigNetworkModel? = null,
    @SerialName("advertising_start_over")
    val advertisingStartOverConfig: AssetAdvertisingConfigNetworkModel? = null
)
