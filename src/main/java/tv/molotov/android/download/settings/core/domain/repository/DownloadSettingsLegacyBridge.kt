/*
 * Streams nullable downloaded-video metadata and the used-memory percent, and erases every
 * downloaded item on request.
 */
package tv.molotov.android.download.settings.core.domain.repository

import kotlinx.coroutines.flow.Flow

interface DownloadSettingsLegacyBridge {
    val videosDownloadedMetadataFlow: Flow<String?>
    val memoryUsedPercentFlow: Flow<Float>
    fun eraseAllDownloadedItems()
}
