/*
 * Stores offline-download records by turning download data or legacy values into
 * DownloadItemEntity objects and passing them, or single changed fields keyed by id, to use cases.
 * Each public method wraps its use case in runBlocking, so the calling thread waits until the
 * write finishes and callers need no coroutine. The only shared state is the events flow, and only
 * deletions emit to it.
 */
package tv.molotov.component.download

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.usecase.DeleteDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.InsertOrUpdateDownloadItemUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadItemPlaybackUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadItemStatusUseCase
import tv.molotov.core.download.domain.usecase.UpdateDownloadLicenseUseCase

/**
 * Holds no cache of items, so every call goes straight to its use case and methods may be called
 * in any order.
 */
class DownloadToGoManager(
    private val insertOrUpdateDownloadItemUseCase: InsertOrUpdateDownloadItemUseCase,
    private val updateDownloadLicenseUseCase: UpdateDownloadLicenseUseCase,
    private val deleteDownloadItemUseCase: DeleteDownloadItemUseCase,
    private val updateDownloadItemPlaybackUseCase: UpdateDownloadItemPlaybackUseCase,
    private val updateDownloadItemStatusUseCase: UpdateDownloadItemStatusUseCase,
) {

    /**
     * Deletions emit to this flow. It has no replay, so a collector only sees deletions made after
     * it subscribed. The one-slot buffer lets tryEmit succeed without suspending while that slot
     * is free; if the slot is full, tryEmit returns false and the signal is dropped.
     */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)


    /**
     * The event is emitted only after the delete use case returns, so collectors reacting to it
     * see the removal already done.
     */
    fun deleteDownload(uid: String) {
        runBlocking {
            deleteDownloadItemUseCase(uid)
            events.tryEmit(Unit)
        }
    }

    /**
     * Keeps the caller's updatedAt as given instead of stamping the current time.
     */
    fun syncLegacyDownloadItems(id: String,
                                programId: String,
                                title: String,
                                description: String?,
                                imageUrl: String?,
                                duration: Long,
                                subtitle: String?,
                                posterUrl: String?,
                                uri: String,
                                type: String,
                                state: Int,
                                progress: Float,
                                sizeDownloaded: Long,
                                updatedAt: Long,
                                licenseKeySetId: String,
                                licenseExpirationTimestamp: Long,
                                licenseDuration: Long,
                                serializedAsset: String) {
        // The first ten values are matched by position. The rest are named because their names
        // change: state becomes exoState, sizeDownloaded becomes downloadProgress and
        // licenseExpirationTimestamp becomes licenseExpiration.
        val item = DownloadItemEntity(id,
            programId,
            title,
            description,
            imageUrl,
            duration,
            subtitle,
            posterUrl,
            uri,
            type,
            exoState = state,
            progress = progress,
            downloadProgress = sizeDownloaded,
            licenseKeySetId = licenseKeySetId,
            licenseExpiration = licenseExpirationTimestamp,
            licenseDuration = licenseDuration,
            updatedAt = updatedAt,
            serializedAsset = serializedAsset)
        // Only this method runs its use case on Dispatchers.IO. The caller is still blocked until
        // the insert returns.
        runBlocking(Dispatchers.IO) {
            insertOrUpdateDownloadItemUseCase(item)
        }
    }

    /**
     * Replaces only the license fields of the row with this uid.
     */
    fun updateDownloadLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ) {
        runBlocking {
            updateDownloadLicenseUseCase(uid, licenseKeySetId, expiresAtMillis, playBackDuration)
        }
    }

    fun insertOrUpdateDownload(
        download: Download,
        licenseKeySetId: String,
        licenseExpirationTimestamp: Long,
        licenseDuration: Long
    ) {
        // When getAssetEntity returns null, nothing is written and the call returns silently.
        getAssetEntity(download)?.let { item ->
            val serializedAsset = Util.fromUtf8Bytes(download.request.data)
            // The !! on getAssetId throws NullPointerException if it returns null, even though an
            // asset entity was found. updatedAt is set to the current time. Progress comes from
            // the Download's percentDownloaded and bytesDownloaded values.
            val downloadItem = DownloadItemEntity(
                itemId = getAssetId(download)!!,
                programId = item.details.video.programId,
                itemTitle = getTitle(download),
                itemDescription = item.details.description,
                itemImage = item.attributes[""] as String?,
                itemDuration = item.details.video.duration,
                itemSubtitle = item.details.subtitle,
                itemPoster = item.details.posterUrl,
                updatedAt = System.currentTimeMillis(),
                uri = getUri(download),
                downloadType = download.request.type,
                exoState = download.state,
                progress = download.percentDownloaded,
                downloadProgress = download.bytesDownloaded,
                licenseKeySetId = licenseKeySetId,
                licenseExpiration = licenseExpirationTimestamp,
                licenseDuration = licenseDuration,
                serializedAsset = serializedAsset
            )
            runBlocking {
                insertOrUpdateDownloadItemUseCase(downloadItem)
            }
        }
    }

    /**
     * Writes exoState, percent and byte count for one id without rebuilding the whole entity, so
     * it can be called often during a download.
     */
    fun updateDownloadProgress(
        downloadItemId: String,
        exoState: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ) {
        runBlocking {
            updateDownloadItemStatusUseCase(downloadItemId, exoState, percentComplete,  bytesDownloaded)
        }
    }

    /**
     * Forwards both values unchanged; this method neither reads nor checks them.
     */
    fun updatePlayback(
        downloadItemId: String,
        positionMs: Long,
        currentTime: Long
    ) {
        runBlocking {
            updateDownloadItemPlaybackUseCase(downloadItemId, positionMs,  currentTime)
        }
    }
}
