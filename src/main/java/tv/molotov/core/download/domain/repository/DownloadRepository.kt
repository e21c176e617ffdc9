/*
 * Declares the storage contract for downloads: suspend writes that each change one item, plus a
 * Flow that emits the full list.
 */
package tv.molotov.core.download.domain.repository

import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result
import kotlinx.coroutines.flow.Flow

/**
 * Every write is a suspend call returning Result with DefaultErrorEntity. getDownloadFlow is the only
 * non-suspending member and yields the whole list.
 */
interface DownloadRepository {
    /**
     * Takes the whole entity, so the caller supplies every field; whether an existing row is
     * replaced or merged is up to the implementation.
     */
    suspend fun insertOrUpdateDownloadItem(downloadItemEntity: DownloadItemEntity): Result<DefaultErrorEntity, Unit>
    suspend fun updatePlaybackState(downloadItemId: String, positionMs: Long, currentTime: Long): Result<DefaultErrorEntity, Unit>
    suspend fun deleteDownloadItem(id: String): Result<DefaultErrorEntity, Unit>
    suspend fun updateLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ):  Result<DefaultErrorEntity, Unit>
    suspend fun updateDownloadStatus(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): Result<DefaultErrorEntity, Unit>
    /**
     * getDownloadItemFlowFactory calls this once for each DownloadItemsFlow it builds and
     * delegates collection to the returned Flow.
     */
    fun getDownloadFlow(): Flow<List<DownloadItemEntity>>
}
