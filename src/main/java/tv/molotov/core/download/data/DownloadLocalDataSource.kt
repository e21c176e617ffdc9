/*
 * Defines the local storage contract for download records. It exposes a stream of the full stored
 * list and suspending writes that insert, update progress, license or playback fields, or delete
 * by id. Each write returns a DataResult holding either Unit or a DefaultErrorEntity.
 */
package tv.molotov.core.download.data

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as DataResult

interface DownloadLocalDataSource {
    fun getDownloadFlow(): Flow<List<DownloadItemEntity>>

    suspend fun insertOrUpdateDownload(download: DownloadItemEntity): DataResult<DefaultErrorEntity, Unit>

    /**
     * Changes only the progress fields of one record and leaves the rest of it as stored.
     */
    suspend fun updateDownloadStatus(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): DataResult<DefaultErrorEntity, Unit>

    suspend fun updateLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ): DataResult<DefaultErrorEntity, Unit>

    /**
     * Stores the last playback position together with the time that position was recorded.
     */
    suspend fun updatePlaybackInformations(
        uid: String,
        position: Long,
        currentTime: Long
    ): DataResult<DefaultErrorEntity, Unit>

    suspend fun deleteDownload(id: String): DataResult<DefaultErrorEntity, Unit>
}
