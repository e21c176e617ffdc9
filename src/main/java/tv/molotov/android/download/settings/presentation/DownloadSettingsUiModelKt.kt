/*
 * Builds a DownloadSettingsUiModel filled with fixed sample values and no-op actions.
 */
package tv.molotov.android.download.settings.presentation

fun generateDownloadSettingsMock() = DownloadSettingsUiModel(
    DownloadSettingsUiModel.DownloadQuality.LOW,
    {},
    true,
    {},
    0.65f,
    "10 vid\u00e9os | 5.4Gb",
    {}
)
