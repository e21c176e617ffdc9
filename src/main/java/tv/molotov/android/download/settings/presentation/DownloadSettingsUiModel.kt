/*
 * Screen state paired with its callbacks: quality, Wi-Fi flag, memory percent and metadata text,
 * plus setters and an erase action.
 */
package tv.molotov.android.download.settings.presentation

data class DownloadSettingsUiModel(
    val quality: DownloadQuality,
    val setQuality: (DownloadQuality) -> Unit,
    val isWifiOnly: Boolean,
    val setIsWifiOnly: (Boolean) -> Unit,
    val memoryUsedPercent: Float,
    val downloadedVideoMetadata: String,
    val eraseDownloadsAction: () -> Unit
) {
    enum class DownloadQuality { LOW, HIGH }
}
