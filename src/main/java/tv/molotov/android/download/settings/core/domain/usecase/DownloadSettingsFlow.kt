/*
 * Use-case type that is itself a Flow of DownloadSettings values to collect.
 */
package tv.molotov.android.download.settings.core.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.DownloadSettings

interface DownloadSettingsFlow : Flow<DownloadSettings>
