/*
 * Mirrors the callbacks of an HSS download library into the app's download table and the
 * DownloadToGoManager. Progress callbacks and every state except REMOVING go through
 * updateDownloadProgress, which writes each content id at most once per five seconds unless a
 * state change forces the write. REMOVING deletes the content's row and its manager entry instead.
 * The writes run inside runAsync blocks, and lastUpdateTimes holds the throttle state between
 * calls.
 */
package tv.molotov.android.download

import com.cytavex.hss.HSSDownload
import com.cytavex.hss.downloads.HSSDownloadError
import com.cytavex.hss.downloads.HSSDownloadState
import com.cytavex.hss.downloads.HSSDownloadStatus
import com.cytavex.hss.listeners.HSSDownloadListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.android.App
import tv.molotov.component.download.DownloadToGoManager
import tv.molotov.kernel.utils.runAsync

class HSSDownloadListenerImpl : HSSDownloadListener, KoinComponent {

    /**
     * Listen to download's status changes
     */
    override fun onDownloadStatusChanged(download: HSSDownload, status: HSSDownloadStatus?) {}

    /**
     * Listen to download's progress changes
     */
    override fun onDownloadProgressChanged(
        download: HSSDownload,
        bytesDownloaded: Long,
        totalBytes: Long,
        percent: Double
    ) {
        updateDownloadProgress(download)
    }

    /**
     * Listen to download's error
     */
    override fun onDownloadErrorChanged(download: HSSDownload, error: HSSDownloadError?) {
        logDebug("Error: $error")
    }

    /**
     * Listen to download's state changes
     */
    override fun onDownloadStateChanged(download: HSSDownload, state: HSSDownloadState?) {
        logDebug("State: $state")

        // A null state falls to the else branch, so it also forces an update.
        when (state) {
            HSSDownloadState.REMOVING -> removeDownload(download)
            else -> updateDownloadProgress(download, forceUpdate = true)
        }
    }

    private val db = App.molotovDb
    private val downloadToGoManager by lazy { get<DownloadToGoManager>() }

    /**
     * Keyed by content id, holding the time in milliseconds of the last write.
     */
    private val lastUpdateTimes = mutableMapOf<String, Long>()

    private fun updateDownloadProgress(download: HSSDownload, forceUpdate: Boolean = false) {
        // Downloads that have no exoState yet are skipped entirely.
        val exoState = download.exoState ?: return

        // 5 is the removing state
        if (exoState != 5) {
            val contentId = download.contentId
            val bytesDownloaded = download.bytesDownloaded
            val percentage = download.percentComplete.toFloat()

            runAsync {
                val now = System.currentTimeMillis()
                // A missing entry counts as 0, so the first update always passes. Example: with
                // the last write at 10000 and now at 14000, 10000 < 9000 fails and the write is
                // skipped; at 15001, 10000 < 10001 passes.
                val canUpdate = forceUpdate || (lastUpdateTimes[contentId] ?: 0L) < now - 5 * 1000

                if (canUpdate) {
                    logDebug("Download ID ${download.id} | Progress: $bytesDownloaded / ${download.size}: $percentage%")
                    db.downloadDao().update(
                        contentId = contentId,
                        state = exoState,
                        percentage = percentage,
                        bytesDownloaded = bytesDownloaded
                    )
                    downloadToGoManager.updateDownloadProgress(
                        contentId = contentId,
                        state = exoState,
                        percentage = percentage,
                        bytesDownloaded = bytesDownloaded
                    )
                    // Recorded only after both stores are updated, so a skipped write leaves the
                    // previous time in place.
                    lastUpdateTimes[contentId] = now
                }
            }
        }
    }

    private fun removeDownload(download: HSSDownload?) {
        // Does nothing when either the download or its content id is null.
        download?.contentId?.let { contentId ->
            runAsync {
                db.downloadDao().deleteById(contentId)
                downloadToGoManager.deleteDownload(contentId)
            }
        }
    }

    companion object

}
