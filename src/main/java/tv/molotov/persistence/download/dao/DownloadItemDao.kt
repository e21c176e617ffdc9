/*
 * Room read queries that join each download's information row to its metadata row on id = uid. The
 * inner join returns only items that have both rows, so an item whose metadata is missing or
 * deleted disappears from every result here.
 */
package tv.molotov.persistence.download.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import unnamed.DownloadItemWithMetadataDbModel

@Dao
interface DownloadItemDao {

    /**
     * Returns null when no joined row matches the given id.
     */
    @Query("SELECT * FROM DownloadItemInformationDbModel INNER JOIN DownloadItemMetadataDbModel ON DownloadItemInformationDbModel.id = DownloadItemMetadataDbModel.uid WHERE DownloadItemInformationDbModel.id = :uid")
    fun findById(uid: String): DownloadItemWithMetadataDbModel?

    @Query("SELECT * FROM DownloadItemInformationDbModel INNER JOIN DownloadItemMetadataDbModel ON DownloadItemInformationDbModel.id = DownloadItemMetadataDbModel.uid WHERE DownloadItemInformationDbModel.programId = :programId")
    fun findByProgramId(programId: String): List<DownloadItemWithMetadataDbModel>

    /**
     * Sorted by uid. The LiveData re-queries and emits again whenever Room sees a change in either
     * joined table.
     */
    @Query("SELECT * FROM DownloadItemInformationDbModel INNER JOIN DownloadItemMetadataDbModel ON DownloadItemInformationDbModel.id = DownloadItemMetadataDbModel.uid ORDER BY DownloadItemMetadataDbModel.uid")
    fun findAll(): LiveData<List<DownloadItemWithMetadataDbModel>>
}
