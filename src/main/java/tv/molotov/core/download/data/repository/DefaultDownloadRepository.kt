/*
 * Implements DownloadRepository by passing each call to a DownloadLocalDataSource, so every result
 * and failure comes straight from the data source. The only extra work is on the list stream,
 * where each emitted list is rebuilt item by item through DownloadItemEntityMapper. The playback
 * update also renames its arguments to the data source's parameter names.
 */
package tv.molotov.core.download.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.molotov.core.download.data.DownloadLocalDataSource
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.download.domain.repository.DownloadRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as DataResult
import unnamed.DownloadItemEntityMapper

class DefaultDownloadRepository(
    private val localDataSource: DownloadLocalDataSource
) : DownloadRepository {

    /**
     * Returns whatever the data source reports and does not check here whether the id exists.
     */
    override suspend fun deleteDownloadItem(id: String): DataResult<DefaultErrorEntity, Unit> {
        return localDataSource.deleteDownload(id)
    }

    /**
     * The mapping runs on every emission, so each change to the stored list produces a newly
     * mapped list of the same size and order.
     */
    override fun getDownloadFlow(): Flow<List<DownloadItemEntity>> =
        localDataSource.getDownloadFlow().map { downloadItemEntities ->
            downloadItemEntities.map { DownloadItemEntityMapper.map(it) }
        }

    override suspend fun insertOrUpdateDownloadItem(downloadItemEntity: DownloadItemEntity): DataResult<DefaultErrorEntity, Unit> {
        return localDataSource.insertOrUpdateDownload(downloadItemEntity)
    }

    override suspend fun updateDownloadStatus(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        return localDataSource.updateDownloadStatus(
            id = id,
            state = state,
            percentComplete = percentComplete,
            bytesDownloaded = bytesDownloaded
        )
    }

    override suspend fun updateLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        return localDataSource.updateLicense(
            uid = uid,
            licenseKeySetId = licenseKeySetId,
            expiresAtMillis = expiresAtMillis,
            playBackDuration = playBackDuration
        )
    }

    override suspend fun updatePlaybackState(
        downloadItemId: String,
        positionMs: Long,
        currentTime: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        // downloadItemId becomes uid and positionMs becomes position, while currentTime passes
        // through unchanged.
        return localDataSource.updatePlaybackInformations(
            uid = downloadItemId,
            position = positionMs,
            currentTime = currentTime
        )
    }
}
