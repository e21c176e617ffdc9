package tv.molotov.persistence.references.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import unnamed.AssetRightsDbModel
import unnamed.BaseReferencesDbModel
import unnamed.CategoryReferenceDbModel
import unnamed.ChannelDbModel
import unnamed.FlowSource
import unnamed.KindEntity
import unnamed.OnBoardingDbModel
import unnamed.ReferenceLinks
import unnamed.TvBundle2

/**
 * The DAOs that ReferencesDataBase_Impl creates, written as Room's generated code works: each one
 * replaces rows of one table, clears it, and observes it as a flow that runs the query again after
 * every change to the table.
 */
abstract class ReferencesTableDao<T : Any>(
    protected val db: RoomDatabase,
    private val table: String,
    columns: List<String>,
) {
    private val insertion = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `$table` (" +
            columns.joinToString(",") { "`$it`" } + ") VALUES (" + columns.joinToString(",") { "?" } + ")"

        override fun bind(statement: SupportSQLiteStatement, entity: T) {
            columnValues(entity).forEachIndexed { index, value ->
                when (value) {
                    null -> statement.bindNull(index + 1)
                    is String -> statement.bindString(index + 1, value)
                    is Boolean -> statement.bindLong(index + 1, if (value) 1 else 0)
                    else -> statement.bindLong(index + 1, (value as Number).toLong())
                }
            }
        }
    }

    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM $table"
    }

    /** The values of a row, in the order of the columns. */
    protected abstract fun columnValues(row: T): List<Any?>

    protected abstract fun readRow(cursor: Cursor): T

    protected fun insertRows(rows: List<T>) = db.runInTransaction(Runnable { insertion.insert(rows) })

    protected fun clearTable() {
        db.assertNotSuspendingTransaction()
        val statement = clearStatement.acquire()
        try {
            db.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            clearStatement.release(statement)
        }
    }

    protected fun <R> observe(result: (List<T>) -> R): FlowSource<R> =
        CoroutinesRoom.createFlow(db, false, arrayOf(table), Callable {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM $table", 0)
            val cursor = query(db, query, false, null)
            try {
                val rows = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) rows.add(readRow(cursor))
                result(rows)
            } finally {
                cursor.close()
                query.release()
            }
        })

    private fun Cursor.column(name: String) = getColumnIndexOrThrow(this, name)
    protected fun Cursor.string(name: String): String = getString(column(name))
    protected fun Cursor.stringOrNull(name: String): String? = column(name).let { if (isNull(it)) null else getString(it) }
    protected fun Cursor.long(name: String) = getLong(column(name))
    protected fun Cursor.boolean(name: String) = getInt(column(name)) != 0
    protected fun Cursor.isNull(name: String) = isNull(column(name))
}

class BaseReferencesDaoImpl(db: RoomDatabase) : ReferencesTableDao<BaseReferencesDbModel>(
    db, "BaseReferencesTable",
    listOf("id", "date", "terms_url", "privacy_url", "cookies_url", "terms_title", "privacy_title", "cookies_title"),
), BaseReferencesDao {
    override fun columnValues(row: BaseReferencesDbModel) = with(row.legal) {
        listOf(row.id, row.date, termsUrl, privacyUrl, cookiesUrl, termsTitle, privacyTitle, cookiesTitle)
    }

    override fun readRow(cursor: Cursor) = with(cursor) {
        BaseReferencesDbModel(
            string("id"), long("date"),
            ReferenceLinks(
                string("terms_url"), string("privacy_url"), string("cookies_url"),
                string("terms_title"), string("privacy_title"), string("cookies_title"),
            ),
        )
    }

    override fun addBaseReferences(categoryReferences: BaseReferencesDbModel) = insertRows(listOf(categoryReferences))
    override fun clear() = clearTable()
    override fun clearAndAdd(categoryReference: BaseReferencesDbModel) =
        db.runInTransaction(Runnable { super.clearAndAdd(categoryReference) })
    override fun getBaseReferences() = observe { it.firstOrNull() }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class OnBoardingDaoImpl(db: RoomDatabase) : ReferencesTableDao<OnBoardingDbModel>(
    db, "OnBoardingsTable", listOf("title", "subtitle", "background_url", "foreground_url"),
), OnBoardingsDao {
    override fun columnValues(row: OnBoardingDbModel) =
        listOf(row.title, row.subtitle, row.backgroundUrl, row.foregroundUrl)

    override fun readRow(cursor: Cursor) = with(cursor) {
        OnBoardingDbModel(string("title"), string("subtitle"), string("background_url"), stringOrNull("foreground_url"))
    }

    override fun addOnBoardings(onBoardings: List<OnBoardingDbModel>) = insertRows(onBoardings)
    override fun clear() = clearTable()
    override fun clearAndAdd(onBoardings: List<OnBoardingDbModel>) =
        db.runInTransaction(Runnable { super.clearAndAdd(onBoardings) })
    override fun getOnBoardings() = observe<List<OnBoardingDbModel>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class ChannelDaoImpl(db: RoomDatabase) : ReferencesTableDao<ChannelDbModel>(
    db, "ChannelTable",
    listOf(
        "id", "name", "logo_url", "is_recently_watched", "is_linear", "is_virtual", "isLocked", "start_at", "end_at",
        "primary_color", "secondary_color", "cast", "record", "record_program", "record_episode", "seek", "recommend",
        "startOver",
    ),
), ChannelsDao {
    override fun columnValues(row: ChannelDbModel) = listOf(
        row.id, row.name, row.logoUrl, row.isRecentlyWatched, row.isLinear, row.isVirtual, row.isLocked, row.startAt,
        row.endAt, row.primaryColor, row.secondaryColor, row.assetRights?.cast, row.assetRights?.record,
        row.assetRights?.recordProgram, row.assetRights?.recordEpisode, row.assetRights?.seek,
        row.assetRights?.recommend, row.assetRights?.startOver,
    )

    override fun readRow(cursor: Cursor) = with(cursor) {
        val rights = listOf("cast", "record", "record_program", "record_episode", "seek", "recommend", "startOver")
        ChannelDbModel(
            string("id"), string("name"), string("logo_url"),
            if (rights.all { isNull(it) }) null else AssetRightsDbModel(
                boolean("cast"), boolean("record"), boolean("record_program"), boolean("record_episode"),
                boolean("seek"), boolean("recommend"), boolean("startOver"),
            ),
            boolean("is_recently_watched"), boolean("is_linear"), boolean("is_virtual"), boolean("isLocked"),
            long("start_at"), long("end_at"), stringOrNull("primary_color"), stringOrNull("secondary_color"),
        )
    }

    override fun addChannels(onBoardings: List<ChannelDbModel>) = insertRows(onBoardings)
    override fun clear() = clearTable()
    override fun clearAndAdd(onBoardings: List<ChannelDbModel>) = db.runInTransaction(Runnable { super.clearAndAdd(onBoardings) })
    override fun getOnBoardings() = observe<List<ChannelDbModel>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class CategoryReferencesDaoImpl(db: RoomDatabase) : ReferencesTableDao<CategoryReferenceDbModel>(
    db, "CategoryReferenceTable", listOf("id", "title", "rank"),
), CategoryReferencesDao {
    override fun columnValues(row: CategoryReferenceDbModel) = listOf(row.id, row.title, row.rank)

    override fun readRow(cursor: Cursor) = with(cursor) {
        CategoryReferenceDbModel(string("id"), string("title"), long("rank").toInt())
    }

    override fun addCategoryReferences(categoryReferences: List<CategoryReferenceDbModel>) = insertRows(categoryReferences)
    override fun clear() = clearTable()
    override fun clearAndAdd(categoryReferences: List<CategoryReferenceDbModel>) =
        db.runInTransaction(Runnable { super.clearAndAdd(categoryReferences) })
    override fun getCategoryReferences() = observe<List<CategoryReferenceDbModel>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class TvBundleDaoImpl(db: RoomDatabase) : ReferencesTableDao<TvBundle2>(
    db, "TvBundleTable", listOf("id", "title", "channel_ids"),
), TvBundlesDao {
    override fun columnValues(row: TvBundle2) = listOf(row.first, row.second, row.listJson)

    override fun readRow(cursor: Cursor) = with(cursor) { TvBundle2(string("id"), string("title"), string("channel_ids")) }

    override fun addTvBundles(tvBundles: List<TvBundle2>) = insertRows(tvBundles)
    override fun clear() = clearTable()
    override fun clearAndAdd(tvBundles: List<TvBundle2>) = db.runInTransaction(Runnable { super.clearAndAdd(tvBundles) })
    override fun getTvBundles() = observe<List<TvBundle2>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class KindDaoImpl(db: RoomDatabase) : ReferencesTableDao<KindEntity>(db, "KindTable", listOf("id", "title")), KindsDao {
    override fun columnValues(row: KindEntity) = listOf(row.id, row.title)

    override fun readRow(cursor: Cursor) = with(cursor) { KindEntity(string("id"), string("title")) }

    override fun addKinds(kinds: List<KindEntity>) = insertRows(kinds)
    override fun clear() = clearTable()
    override fun clearAndAdd(kinds: List<KindEntity>) = db.runInTransaction(Runnable { super.clearAndAdd(kinds) })
    override fun getKinds() = observe<List<KindEntity>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
