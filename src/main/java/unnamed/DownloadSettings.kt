package unnamed

import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity

/** The user's download settings: the quality of downloaded videos and whether to download on Wi-Fi only. */
data class DownloadSettings(
    val quality: DownloadQualityEntity,
    val isWifiOnly: Boolean,
)
