/*
 * Records, lists and clears download events; inserting a row whose key already exists replaces it.
 */
package tv.molotov.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.DownloadEvent

@Dao
interface DownloadEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(mEntity: DownloadEvent)

    @Query("SELECT * FROM DownloadEvent")
    fun findAll(): List<DownloadEvent>

    @Query("DELETE FROM DownloadEvent")
    fun deleteAll()

}
