/*
 * Holds the section settings that arrive as snake_case JSON: what the section contains, whether it
 * starts collapsed, and how its layout and titles are shown. kotlinx.serialization decodes it into
 * one immutable data class.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON object missing any of the eleven Booleans without a default fails to decode. Missing
 * displayType or layout becomes null, missing formats become NONE, and missing filter, sort and
 * shuffle flags become false.
 */
@Serializable
data class SectionContextNetworkModel(
    val collapsed: Boolean,
    @SerialName("display_type")
    val displayType: DisplayTypeNetworkModel? = null,
    @SerialName("is_bookmark")
    val isBookmark: Boolean,
    @SerialName("is_catchup")
    val isCatchup: Boolean,
    @SerialName("is_channel")
    val isChannel: Boolean,
    @SerialName("is_continue_watching")
    val isContinueWatching: Boolean,
    @SerialName("is_download")
    val isDownload: Boolean,
    @SerialName("is_follow")
    val isFollow: Boolean,
    @SerialName("is_live")
    val isLive: Boolean,
    @SerialName("is_recommend")
    val isRecommend: Boolean,
    @SerialName("is_replay")
    val isReplay: Boolean,
    @SerialName("is_vod")
    val isVod: Boolean,
    val layout: LayoutTypeNetworkModel? = null,
    @SerialName("subtitle_format")
    val subtitleFormat: FormatNetworkModel = FormatNetworkModel.NONE,
    @SerialName("title_format")
    val titleFormat: FormatNetworkModel = FormatNetworkModel.NONE,
    @SerialName("is_filterable")
    val isFilterable: Boolean = false,
    @SerialName("is_sortable")
    val isSortable: Boolean = false,
    @SerialName("is_shuffleable")
    val isShuffleable: Boolean = false,
)
