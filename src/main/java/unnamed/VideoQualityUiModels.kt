package unnamed

import tv.molotov.android.settings.videoquality.presentation.VideoQualityEnumUiModel
import tv.molotov.core.user.domain.model.settings.UserVideoQualityEnumEntity
import tv.molotov.core.user.domain.model.settings.UserVideoQualitySettings

/** One row of the video quality screen: the quality it picks and whether it is the chosen one. */
data class VideoQualityItemUiModel(
    val quality: VideoQualityEnumUiModel,
    val isSelected: Boolean,
)

/**
 * The video quality screen: its rows, the "limit on Wi-Fi too" switch (its first value, whether it
 * shows) and the screen's two callbacks.
 */
data class VideoQualityScreenUiModel(
    val items: List<VideoQualityItemUiModel>,
    val initialWifiState: Boolean,
    val isWifiVisible: Boolean,
    val onItemClick: (Boolean, VideoQualityEnumUiModel, Boolean) -> Unit,
    val onWifiCheckedChange: (Boolean) -> Unit,
)

typealias VideoQualityUiState = VideoQualityScreenUiModel

/**
 * Builds the screen from the user's settings (null until they are loaded). A row picked on the
 * screen wins over the stored quality until the settings are saved. The switch is on when the cap
 * also holds on Wi-Fi; it shows only for a capped quality (not for none or unlimited).
 */
fun buildVideoQualityUiState(
    userVideoQualityEntity: UserVideoQualitySettings?,
    itemOnClick: (Boolean, VideoQualityEnumUiModel, Boolean) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    selectedModel: VideoQualityEnumUiModel?,
): VideoQualityUiState? {
    val settings = userVideoQualityEntity ?: return null
    val selected = selectedModel ?: VideoQualityEnumUiModel.findByKey(settings.quality.id)
    val items = settings.availablePreferences
        .filter { it != UserVideoQualityEnumEntity.UNKNOWN }
        .mapNotNull { VideoQualityEnumUiModel.findByKey(it.id) }
        .map { VideoQualityItemUiModel(quality = it, isSelected = it == selected) }
    return VideoQualityScreenUiModel(
        items = items,
        initialWifiState = !settings.isNoLimit,
        isWifiVisible = selected != VideoQualityEnumUiModel.NONE && selected != VideoQualityEnumUiModel.UNLIMITED,
        onItemClick = itemOnClick,
        onWifiCheckedChange = onCheckedChange,
    )
}
