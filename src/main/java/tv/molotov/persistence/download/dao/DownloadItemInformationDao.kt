/*
 * Room access to the DownloadItemInformationDbModel table, offering an upsert, deletion by id or
 * of all rows, and reads as a plain list or as LiveData.
 */
package tv.molotov.persistence.download.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.DownloadItemEntity

@Dao
interface DownloadItemInformationDao {

    /**
     * REPLACE deletes any row with the same primary key and then inserts, so a repeated save
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: DownloadItemEntity)

    /**
     * Returns the count of rows deleted, which is 0 when the id is absent.
     */
    @Query("DELETE FROM DownloadItemInformationDbModel where id = :id")
    fun deleteById(id: String): Int

    @Query("SELECT * FROM DownloadItemInformationDbModel")
    fun findAll(): List<DownloadItemEntity>

    /**
     * Same rows as findAll, but re-emitted whenever the table changes.
     */
    @Query("SELECT * FROM DownloadItemInformationDbModel")
    fun findAllLiveData(): LiveData<List<DownloadItemEntity>>

    @Query("DELETE FROM DownloadItemInformationDbModel")
    fun deleteAll()
}
