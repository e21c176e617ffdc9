/*
 * Stores and reads Episode rows, replacing on key conflict, and deletes one, several or all of
 * them.
 */
package tv.molotov.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.Episode

@Dao
interface EpisodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(mEntity: Episode)

    @Query("SELECT * FROM Episode")
    fun findAll(): List<Episode>

    /**
     * Same query as findAll, but as LiveData that emits again when the Episode table changes.
     */
    @Query("SELECT * FROM Episode")
    fun findAllLiveData(): LiveData<List<Episode>>

    @Query("DELETE FROM Episode")
    fun deleteAll()

    @Delete
    fun delete(mEntity: List<Episode>)

    @Delete
    fun delete(episode: Episode)

}
