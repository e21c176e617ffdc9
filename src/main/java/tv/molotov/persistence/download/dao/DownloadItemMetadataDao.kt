/*
 * Room access to DownloadItemMetadataDbModel rows, mapped to DownloadItemInformationEntity. Rows
 * can be written whole through insertOrReplace and update, or field by field through the progress,
 * playback and license queries, all keyed by uid. Deletes work by uid, by uri pattern, by a list
 * of entities or on all rows. The counting deletes return how many rows they removed.
 */
package tv.molotov.persistence.download.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import unnamed.DownloadItemInformationEntity

@Dao
interface DownloadItemMetadataDao {

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM DownloadItemMetadataDbModel WHERE DownloadItemMetadataDbModel.uid = :uid")
    fun findById(uid: String): DownloadItemInformationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(entity: DownloadItemInformationEntity)

    @Query("DELETE FROM DownloadItemMetadataDbModel where uid = :uid")
    fun deleteById(uid: String): Int

    /**
     * LIKE treats % and _ in the argument as wildcards, so one call may remove several rows;
     * SQLite also compares ASCII letters without regard to case.
     */
    @Query("DELETE FROM DownloadItemMetadataDbModel where uri LIKE :uri")
    fun deleteByUri(uri: String): Int

    @Query("SELECT * FROM DownloadItemMetadataDbModel")
    fun findAll(): List<DownloadItemInformationEntity>

    /**
     * Matches rows by primary key and changes nothing when none exists.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: DownloadItemInformationEntity)

    /**
     * Writes only the progress columns and leaves the rest of the row as it is.
     */
    @Query("UPDATE DownloadItemMetadataDbModel SET state = :state, downloadPercentage = :downloadPercentage, downloadedBytes = :downloadedBytes WHERE uid = :uid")
    fun update(uid: String,
               state: Int,
               downloadPercentage: Float,
               downloadedBytes: Long)

    /**
     * Sets lastPlaybackPosition directly and recomputes the window column from its own stored
     * value. For example, a stored 20 with currentTimeSeconds 10 becomes (10 + 20) * 1000 = 30000,
     * so each call builds on the result of the one before.
     */
    @Query("UPDATE DownloadItemMetadataDbModel SET lastPlaybackPosition = :lastPlaybackPosition, playbackWindowDurationSeconds = (:currentTimeSeconds + playbackWindowDurationSeconds) * 1000  WHERE uid = :uid")
    fun updatePlayback(uid: String, lastPlaybackPosition: Long, currentTimeSeconds: Long)

    /**
     * The query binds by name, but callers must still pass licenseKeySetId before uid, since both
     * are Strings and a swap would compile.
     */
    @Query("UPDATE DownloadItemMetadataDbModel SET licenseKeySetId = :licenseKeySetId, expiresAtMillis = :expiresAtMillis , playbackWindowDurationSeconds = :playBackDuration WHERE uid = :uid")
    fun updateLicense(licenseKeySetId: String,uid: String,expiresAtMillis: Long,playBackDuration: Long)

    /**
     * Deletes the rows whose primary keys match the given entities.
     */
    @Delete
    fun delete(entities: List<DownloadItemInformationEntity>)

    @Query("DELETE FROM DownloadItemMetadataDbModel")
    fun deleteAll()
}
