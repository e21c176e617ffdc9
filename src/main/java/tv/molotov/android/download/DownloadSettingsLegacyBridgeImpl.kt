package tv.molotov.android.download

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import tv.molotov.android.R
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsLegacyBridge
import tv.molotov.core.download.domain.usecase.DownloadItemsFlow
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.formatBytes
import tv.molotov.persistence.download.dao.DownloadItemInformationDao
import tv.molotov.persistence.download.dao.DownloadItemMetadataDao

/**
 * Implementation of [DownloadSettingsLegacyBridge] that helps to bridge the gap with the legacy code.
 */
class DownloadSettingsLegacyBridgeImpl(
    private val appContext: Context,
    downloadItemsFlow: DownloadItemsFlow,
    private val downloadItemInformationDao: DownloadItemInformationDao,
    private val downloadItemMetadataDao: DownloadItemMetadataDao
): DownloadSettingsLegacyBridge {

    /**
     * Recomputed every time the download item list changes. The count selects the plural form and
     * is also the first format argument, followed by the formatted total size of all items.
     */
    override val videosDownloadedMetadataFlow = downloadItemsFlow.map { list ->
        val usedSpace = list.sumOf { it.downloadedBytes }
        appContext.resources.getQuantityString(
            R.plurals.downloaded_videos, list.size, list.size, formatBytes(usedSpace)
        )
    }

    override val memoryUsedPercentFlow = downloadItemsFlow.map { list ->
        val usedSpace = list.sumOf { it.downloadedBytes }
        val totalSpace = HardwareUtils.totalMemory()
        val kbSize = 1000L
        // Both sizes are reduced to kilobytes with integer division before the ratio is taken
        val usedPercentage = usedSpace / kbSize / (totalSpace / kbSize).toFloat()
        usedPercentage
    }

    /** Removes every stored download (both tables), off the main thread that Room refuses. */
    override fun eraseAllDownloadedItems() {
        runBlocking(Dispatchers.IO) {
            downloadItemInformationDao.deleteAll()
            downloadItemMetadataDao.deleteAll()
        }
    }

}
