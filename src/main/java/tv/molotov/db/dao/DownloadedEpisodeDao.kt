/*
 * Reads episodes joined to their download rows. The inner join on Episode.id = DownloadData.uid
 * leaves out episodes with no download and downloads with no episode.
 */
package tv.molotov.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import unnamed.DownloadedEpisode

@Dao
interface DownloadedEpisodeDao {

    @Query("SELECT * FROM Episode INNER JOIN DownloadData ON Episode.id = DownloadData.uid ORDER BY DownloadData.uid")
    fun findAllItems(): java.util.List<DownloadedEpisode>?

    @Query("SELECT * FROM Episode INNER JOIN DownloadData ON Episode.id = DownloadData.uid WHERE Episode.id = :uid")
    fun findById(uid: String?): DownloadedEpisode

    /**
     * Returns LiveData, so observers get the list again whenever either joined table changes.
     */
    @Query("SELECT * FROM Episode INNER JOIN DownloadData ON Episode.id = DownloadData.uid ORDER BY DownloadData.uid")
    fun findAll(): LiveData<List<DownloadedEpisode?>?>

    @Query("SELECT * FROM Episode INNER JOIN DownloadData ON Episode.id = DownloadData.uid WHERE Episode.programId = :programId")
    fun findByProgramId(programId: String): LiveData<MutableList<DownloadedEpisode>>?

}
