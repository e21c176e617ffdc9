/*
 * Room DAO for RecommendationItem rows: it saves one item or a list, replacing conflicting rows,
 * and finds items by id, by channelId or all at once. It can delete a single item or clear the
 * whole table.
 */
package tv.molotov.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.RecommendationItem

@Dao
interface RecommendationItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: RecommendationItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(items: List<RecommendationItem>)

    /**
     * Room returns an empty list when no rows match, so callers do not get null for a list query
     * here.
     */
    @Query("SELECT * FROM RecommendationItem WHERE channelId = :channelId")
    fun findAllForChannel(channelId: Long): List<RecommendationItem>?

    @Query("DELETE FROM RecommendationItem")
    fun deleteAll()

    @Query("SELECT * FROM RecommendationItem WHERE id = :id LIMIT 1")
    fun findById(id: Long): RecommendationItem?

    @Query("SELECT * FROM RecommendationItem")
    fun findAll(): List<RecommendationItem>

    /**
     * Room matches the row to delete by the entity's primary key, so the other field values do not
     * matter.
     */
    @Delete
    fun delete(recommendationItem: RecommendationItem)
}
