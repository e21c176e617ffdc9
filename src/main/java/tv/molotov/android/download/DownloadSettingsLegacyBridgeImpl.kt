package tv.molotov.android.download

import android.content.Context
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.map
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsLegacyBridge
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.legacycore.formatBytes

/**
 * Implementation of [DownloadSettingsLegacyBridge] that helps to bridge the gap with the legacy code.
 */
class DownloadSettingsLegacyBridgeImpl(private val appContext: Context): DownloadSettingsLegacyBridge {

    /**
     * Recomputed every time the download item list changes. The count selects the plural form and
     * is also the first format argument, followed by the formatted total size of all items.
     */
    override val videosDownloadedMetadataFlow = App.molotovDb.downloadItemDao().findAll().asFlow().map { list ->
        val usedSpace = list.sumOf { it.info().size() }
        appContext.resources.getQuantityString(
            R.plurals.downloaded_videos, list.size, list.size, usedSpace.formatBytes()
        )
    }

    override val memoryUsedPercentFlow = App.molotovDb.downloadItemDao().findAll().asFlow().map { list ->
        val usedSpace = list.sumOf { it.info().size() }
        val totalSpace = HardwareUtils.totalMemory()
        val kbSize = 1000L
        // Both sizes are reduced to kilobytes with integer division before the ratio is taken
        val usedPercentage = usedSpace / kbSize / (totalSpace / kbSize).toFloat()
        usedPercentage
    }

    override fun eraseAllDownloadedItems() {
        App.downloadManager.eraseAll(appContext)
    }

}
