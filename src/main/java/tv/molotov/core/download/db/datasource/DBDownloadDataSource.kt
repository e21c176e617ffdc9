/*
 * Keeps each download as two rows written through separate DAOs and reads them back through
 * DownloadItemDao, which returns each item with an information part. An insert splits one
 * DownloadItemEntity into a description row and an information row. Status and playback updates
 * first read the item, then write back a changed copy of its information. License updates and
 * deletes go straight to the DAOs by id, and the list stream wraps the LiveData query from findAll
 * as a Flow.
 */
package tv.molotov.core.download.db.datasource

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.molotov.core.download.data.DownloadLocalDataSource
import tv.molotov.core.download.domain.model.DownloadItemEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.persistence.download.dao.DownloadItemDao
import tv.molotov.persistence.download.dao.DownloadItemInformationDao
import tv.molotov.persistence.download.dao.DownloadItemMetadataDao
import unnamed.Result as DataResult
import unnamed.DbModelMapper
import unnamed.DownloadItemEntity as DownloadItemDescriptionEntity
import unnamed.DownloadItemInformationEntity

/** DownloadLocalDataSource backed by the download DAOs */
class DBDownloadDataSource(
    private val downloadItemDao: DownloadItemDao,
    private val downloadItemInformationDao: DownloadItemInformationDao,
    private val downloadItemMetadataDao: DownloadItemMetadataDao
) : DownloadLocalDataSource {
    /**
     * Built once, when the data source is created. asFlow turns the LiveData from findAll into a
     * Flow that emits each new query result, and every list is mapped item by item into domain
     * entities.
     */
    private val downloadFlow: Flow<List<DownloadItemEntity>> =
        downloadItemDao.findAll().asFlow().map { items ->
            items.map { DbModelMapper.toDownloadItemEntity(it) }
        }

    override fun getDownloadFlow(): Flow<List<DownloadItemEntity>> = downloadFlow

    override suspend fun insertOrUpdateDownload(download: DownloadItemEntity): DataResult<DefaultErrorEntity, Unit> {
        // Holds the descriptive fields of the item and is written through
        // downloadItemInformationDao.
        val informationEntity = DownloadItemDescriptionEntity(
            id = download.id,
            programId = download.programId,
            title = download.title,
            description = download.description,
            category = download.category,
            duration = download.duration,
            subtitle = download.subtitle,
            posterUrl = download.posterUrl
        )

        // Holds the transfer, license and playback state under the same id as the description row,
        // which lets deleteDownload remove both rows with one id. It is written through
        // downloadItemMetadataDao.
        val metadataEntity = DownloadItemInformationEntity(
            itemId = download.id,
            uri = download.uri,
            type = download.type,
            filePath = "",
            state = download.state,
            downloadPercentage = download.downloadPercentage,
            downloadedBytes = download.downloadedBytes,
            serializedContentKeySet = download.serializedAsset,
            licenseKeySetId = download.licenseKeySetId,
            licenseExpiration = download.expiresAtMillis,
            lastPlaybackPosition = download.lastPlaybackPosition,
            licensePlaybackDuration = download.playbackWindowDurationSeconds,
            updatedAt = download.updatedAt
        )

        // Both writes use insertOrReplace, so calling this again with the same id stores the new
        // values in place of the old ones. Success is returned without checking either write.
        downloadItemInformationDao.insertOrReplace(informationEntity)
        downloadItemMetadataDao.insertOrReplace(metadataEntity)

        return DataResult.Success(Unit)
    }

    override suspend fun updateDownloadStatus(
        id: String,
        state: Int,
        percentComplete: Float,
        bytesDownloaded: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        // Reads the current row so the copy keeps every field except the three progress values.
        // For example, an update to 0.75 and 3000 bytes leaves the license and playback position
        // as they were.
        val metadataEntity = downloadItemDao.findById(id)
        if (metadataEntity != null) {
            downloadItemMetadataDao.update(
                metadataEntity.information.copy(
                    state = state,
                    downloadPercentage = percentComplete,
                    downloadedBytes = bytesDownloaded
                )
            )
            return DataResult.Success(Unit)
        }

        // Reached only when no item has this id, and in that case nothing is written.
        return DataResult.Failure(
            DefaultErrorEntity.ErrorWithMessage("Cannot find related Download Metadata for updating Download status informations")
        )
    }

    override suspend fun updateLicense(
        uid: String,
        licenseKeySetId: String,
        expiresAtMillis: Long,
        playBackDuration: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        // Unlike the status and playback updates, this one does not look up the item first, so an
        // unknown uid still returns Success.
        downloadItemMetadataDao.updateLicense(
            uid = uid,
            licenseKeySetId = licenseKeySetId,
            expiresAtMillis = expiresAtMillis,
            playBackDuration = playBackDuration
        )

        return DataResult.Success(Unit)
    }

    override suspend fun updatePlaybackInformations(
        uid: String,
        position: Long,
        currentTime: Long
    ): DataResult<DefaultErrorEntity, Unit> {
        // Uses the same read, copy and update steps as the status update, but changes only
        // lastPlaybackPosition and updatedAt.
        val metadataEntity = downloadItemDao.findById(uid)
        if (metadataEntity != null) {
            downloadItemMetadataDao.update(
                metadataEntity.information.copy(
                    lastPlaybackPosition = position,
                    updatedAt = currentTime
                )
            )
            return DataResult.Success(Unit)
        }

        return DataResult.Failure(
            DefaultErrorEntity.ErrorWithMessage("Cannot find related Download Metadata for updating Playback informations")
        )
    }

    override suspend fun deleteDownload(id: String): DataResult<DefaultErrorEntity, Unit> {
        // Removes both rows for the id in turn and returns Success whether or not any row existed.
        downloadItemInformationDao.deleteById(id)
        downloadItemMetadataDao.deleteById(id)
        return DataResult.Success(Unit)
    }
}
