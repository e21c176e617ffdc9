/*
 * Room DAO for the RecommendationChannel table: it saves lists of channels, deletes every row, and
 * finds rows by id, by slug or all at once. The single-row finders return null when no row
 * matches.
 */
package tv.molotov.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.DbChannel

@Dao
interface RecommendationChannelDao {

    /**
     * REPLACE removes any existing row with the same key and inserts the new one, so saving twice
     * keeps only the latest values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(channels: List<DbChannel>)

    @Query("DELETE FROM RecommendationChannel")
    fun deleteAll()

    @Query("SELECT * FROM RecommendationChannel WHERE RecommendationChannel.id = :id LIMIT 1")
    fun findById(id: Long): DbChannel?

    @Query("SELECT * FROM RecommendationChannel WHERE RecommendationChannel.slug = :slug LIMIT 1")
    fun findBySlug(slug: String): DbChannel?

    @Query("SELECT * FROM RecommendationChannel")
    fun findAll(): List<DbChannel>
}
