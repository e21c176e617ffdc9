package tv.molotov.core.download.domain.repository

import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.ee1
import unnamed.ws1

/**
 * Every write is a suspend call returning ee1 with DefaultErrorEntity. getDownloadFlow is the only
 * non-suspending member and yields the whole list.
 */
interface DownloadRepository {
    suspend fun insertOrUpdateDownloadItem(downloadItemEntity: DownloadItemEntity): ee1<DefaultErrorEntity, Unit>
    suspend fun updatePlaybackState(downloadItemId: String, positionMs: Long, currentTime: Long): ee1<DefaultErrorEntity, Unit>
    suspend fun deleteDownloadItem(id: String): ee1<DefaultErrorEntity, Unit>
    /**
     * The item is keyed here by uid, where the other writes call it id.
     */
    suspend fun updateLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ):  ee1<DefaultErrorEntity, Unit>
    suspend fun updateDownloadStatus(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): ee1<DefaultErrorEntity, Unit>
    fun getDownloadFlow(): ws1<List<DownloadItemEntity>>
}
