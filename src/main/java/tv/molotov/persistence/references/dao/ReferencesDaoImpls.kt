/*
 * Maps six reference tables onto Room rows through RoomTableDao subclasses, one class per table.
 * Each class names its table and columns, turns a model into values in that column order
 * (columnValues) and turns a cursor row back into a model (readRow). The add, clear and get
 * methods of each DAO interface forward to the base class's insertRows, clearTable and observe.
 * clearAndAdd wraps the inherited clearAndAdd in a Room transaction, and the static
 * getRequiredConverters lets the generated Java database class ask each DAO for its type
 * converters.
 */
package tv.molotov.persistence.references.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import tv.molotov.persistence.RoomTableDao
import unnamed.AssetRightsDbModel
import unnamed.BaseReferencesDbModel
import unnamed.CategoryReferenceDbModel
import unnamed.ChannelDbModel
import unnamed.KindEntity
import unnamed.OnBoardingDbModel
import unnamed.ReferenceLinks
import unnamed.TvBundleDbModel

/** The DAOs that ReferencesDataBase_Impl creates, one a table. */

class BaseReferencesDaoImpl(db: RoomDatabase) : RoomTableDao<BaseReferencesDbModel>(
    db, "BaseReferencesTable",
    listOf("id", "date", "terms_url", "privacy_url", "cookies_url", "terms_title", "privacy_title", "cookies_title"),
), BaseReferencesDao {
    /**
     * Values are in the same order as the column names passed to the constructor: id and date
     * first, then the six legal fields taken from row.legal.
     */
    override fun columnValues(row: BaseReferencesDbModel) = with(row.legal) {
        listOf(row.id, row.date, termsUrl, privacyUrl, cookiesUrl, termsTitle, privacyTitle, cookiesTitle)
    }

    /**
     * Rebuilds the nested ReferenceLinks from the six legal columns; every column here is read
     * with string or long, never stringOrNull.
     */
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
    /**
     * Room's runInTransaction commits the clearing and the adding together, and an exception
     * thrown inside rolls both back.
     */
    override fun clearAndAdd(categoryReference: BaseReferencesDbModel) =
        db.runInTransaction(Runnable { super.clearAndAdd(categoryReference) })
    /**
     * The lambda keeps only the first row it is given, or null when the table is empty.
     */
    override fun getBaseReferences() = observe { it.firstOrNull() }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class OnBoardingDaoImpl(db: RoomDatabase) : RoomTableDao<OnBoardingDbModel>(
    db, "OnBoardingsTable", listOf("title", "subtitle", "background_url", "foreground_url"),
), OnBoardingsDao {
    override fun columnValues(row: OnBoardingDbModel) =
        listOf(row.title, row.subtitle, row.backgroundUrl, row.foregroundUrl)

    override fun readRow(cursor: Cursor) = with(cursor) {
        // foreground_url is the only column here read with stringOrNull, so it is the one field
        // that can come back null.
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

class ChannelDaoImpl(db: RoomDatabase) : RoomTableDao<ChannelDbModel>(
    db, "ChannelTable",
    listOf(
        "id", "name", "logo_url", "is_recently_watched", "is_linear", "is_virtual", "isLocked", "start_at", "end_at",
        "primary_color", "secondary_color", "cast", "record", "record_program", "record_episode", "seek", "recommend",
        "startOver",
    ),
), ChannelsDao {
    /**
     * The seven rights columns are filled from assetRights through safe calls, so a channel with
     * no rights writes null into all seven.
     */
    override fun columnValues(row: ChannelDbModel) = listOf(
        row.id, row.name, row.logoUrl, row.isRecentlyWatched, row.isLinear, row.isVirtual, row.isLocked, row.startAt,
        row.endAt, row.primaryColor, row.secondaryColor, row.assetRights?.cast, row.assetRights?.record,
        row.assetRights?.recordProgram, row.assetRights?.recordEpisode, row.assetRights?.seek,
        row.assetRights?.recommend, row.assetRights?.startOver,
    )

    override fun readRow(cursor: Cursor) = with(cursor) {
        // The same seven columns that columnValues fills from assetRights. A channel saved with
        // assetRights null writes seven nulls and reads back with null rights; if any one of them
        // is non-null, an AssetRightsDbModel is built.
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
    /**
     * The lambda passes the list of channel rows on unchanged.
     */
    override fun getOnBoardings() = observe<List<ChannelDbModel>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class CategoryReferencesDaoImpl(db: RoomDatabase) : RoomTableDao<CategoryReferenceDbModel>(
    db, "CategoryReferenceTable", listOf("id", "title", "rank"),
), CategoryReferencesDao {
    override fun columnValues(row: CategoryReferenceDbModel) = listOf(row.id, row.title, row.rank)

    override fun readRow(cursor: Cursor) = with(cursor) {
        // rank is read as a Long and narrowed with toInt, which keeps the low 32 bits: a stored 7
        // reads back as 7, but a value above Int.MAX_VALUE comes back wrapped.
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

class TvBundleDaoImpl(db: RoomDatabase) : RoomTableDao<TvBundleDbModel>(
    db, "TvBundleTable", listOf("id", "title", "channel_ids"),
), TvBundlesDao {
    /**
     * first, second and listJson fill id, title and channel_ids in that order, and readRow passes
     * the same three columns back into the constructor.
     */
    override fun columnValues(row: TvBundleDbModel) = listOf(row.first, row.second, row.listJson)

    override fun readRow(cursor: Cursor) = with(cursor) { TvBundleDbModel(string("id"), string("title"), string("channel_ids")) }

    override fun addTvBundles(tvBundles: List<TvBundleDbModel>) = insertRows(tvBundles)
    override fun clear() = clearTable()
    override fun clearAndAdd(tvBundles: List<TvBundleDbModel>) = db.runInTransaction(Runnable { super.clearAndAdd(tvBundles) })
    override fun getTvBundles() = observe<List<TvBundleDbModel>?> { it }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

class KindDaoImpl(db: RoomDatabase) : RoomTableDao<KindEntity>(db, "KindTable", listOf("id", "title")), KindsDao {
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
