/*
 * Implements the channel and item DAOs on a shared table base class. Each DAO gives the base class
 * its table name and column names, along with how to flatten a row into column values and how to
 * rebuild a row from a cursor. Every save, lookup, listing and delete is delegated to the base
 * class's insert, select, clear or delete helper.
 */
package tv.molotov.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import tv.molotov.persistence.RoomTableDao
import unnamed.DbChannel
import unnamed.RecommendationItem

/** The DAOs that MolotovDb_Impl creates, one a table. */

class RecommendationChannelDaoImpl(db: RoomDatabase) :
    RoomTableDao<DbChannel>(db, "RecommendationChannel", listOf("id", "slug", "title")), RecommendationChannelDao {
    /**
     * The values are listed in the same order as the column names given to the base class.
     */
    override fun columnValues(row: DbChannel) = listOf(row.id, row.slug, row.title)

    override fun readRow(cursor: Cursor) = with(cursor) { DbChannel(long("id"), string("slug"), string("title")) }

    override fun save(channels: List<DbChannel>) = insertRows(channels)
    override fun deleteAll() = clearTable()
    /**
     * Returns null when no row matches and keeps only the first row when several match.
     */
    override fun findById(id: Long) = select("id", id).firstOrNull()
    override fun findBySlug(slug: String) = select("slug", slug).firstOrNull()
    override fun findAll() = select()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class RecommendationItemDaoImpl(db: RoomDatabase) : RoomTableDao<RecommendationItem>(
    db, "RecommendationItem", listOf("id", "channelId", "contentId", "recommendationId"),
), RecommendationItemDao {
    override fun columnValues(row: RecommendationItem) = listOf(row.id, row.channelId, row.contentId, row.recommendationId)

    override fun readRow(cursor: Cursor) = with(cursor) {
        // recommendationId is read with stringOrNull because it is the table's one nullable
        // column.
        RecommendationItem(long("id"), long("channelId"), string("contentId"), stringOrNull("recommendationId"))
    }

    override fun save(item: RecommendationItem) = insertRows(listOf(item))
    override fun save(items: List<RecommendationItem>) = insertRows(items)
    override fun findAllForChannel(channelId: Long) = select("channelId", channelId)
    override fun deleteAll() = clearTable()
    override fun findById(id: Long) = select("id", id).firstOrNull()
    override fun findAll() = select()
    override fun delete(recommendationItem: RecommendationItem) = deleteRow(recommendationItem)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
