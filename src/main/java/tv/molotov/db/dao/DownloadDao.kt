/*
 * Declares Room access to the DownloadData table: insertion, whole-row and per-column updates for
 * download progress, playback and license fields, lookups and several kinds of deletion.
 */
package tv.molotov.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import unnamed.DownloadData

@Dao
interface DownloadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(mEntity: DownloadData)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(mEntity: DownloadData)

    @Query("SELECT * FROM DownloadData")
    fun findAll(): List<DownloadData>

    @Query("SELECT * FROM DownloadData WHERE DownloadData.uid = :uid")
    fun findById(uid: String): DownloadData

    @Query("DELETE FROM DownloadData")
    fun deleteAll()

    @Delete
    fun delete(mEntity: List<DownloadData>)

    /**
     * The argument is used as a LIKE pattern, so % and _ in it match any text; returns how many
     * rows were deleted.
     */
    @Query("DELETE FROM DownloadData where uri LIKE :uri")
    fun deleteByUri(uri: String) : Int

    @Query("DELETE FROM DownloadData where uid = :uid")
    fun deleteById(uid: String) : Int

    /**
     * Only the row whose uid matches is changed; an unknown uid updates nothing.
     */
    @Query("UPDATE DownloadData SET lastPlaybackPosition = :lastPlaybackPosition, playbackWindowDurationSeconds = (:currentTimeSeconds + playbackWindowDurationSeconds) * 1000  WHERE uid = :uid")
    fun updatePlayback(uid: String, lastPlaybackPosition: Long, currentTimeSeconds: Long)

    @Query("UPDATE DownloadData SET state = :state, downloadPercentage = :downloadPercentage, downloadedBytes = :downloadedBytes WHERE uid = :uid")
    fun update(uid: String, state: Int, downloadPercentage: Float, downloadedBytes: Long)

    /**
     * licenseKeySetId comes before uid here, unlike the other updates, so callers must pass the
     * arguments in this order.
     */
    @Query("UPDATE DownloadData SET licenseKeySetId = :licenseKeySetId, expiresAtMillis = :expiresAtMillis , playbackWindowDurationSeconds = :playBackDuration WHERE uid = :uid")
    fun updateLicense(licenseKeySetId: String, uid: String, expiresAtMillis : Long, playBackDuration: Long)

}
