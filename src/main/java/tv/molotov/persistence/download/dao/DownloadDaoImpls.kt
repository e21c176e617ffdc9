/*
 * Room DAOs for downloaded items, built on RoomTableDao. One covers the item description table,
 * one the per-item metadata table, and one reads both tables joined on id = uid. Each table DAO
 * lists its column names once and supplies columnValues and readRow, which follow that column
 * order and those names. The join DAO reuses both readRow methods on a single cursor. Reads that
 * return LiveData rerun through Room's invalidation tracker whenever a watched table changes.
 */
package tv.molotov.persistence.download.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable
import tv.molotov.persistence.RoomTableDao
import unnamed.DownloadItemEntity
import unnamed.DownloadItemInformationEntity
import unnamed.DownloadItemWithMetadataDbModel

/** The DAOs that DownloadDataBase_Impl creates: one a table, and the join of the two tables. */

private const val ITEMS = "DownloadItemInformationDbModel"
/**
 * Both names must match the tables created in DownloadDataBase_Impl, because the invalidation
 * tracker and the SQL in this file refer to them by name.
 */
private const val METADATA = "DownloadItemMetadataDbModel"

/**
 * Each construction builds a separate DAO: DownloadItemDaoImpl holds its own instance besides the
 * one DownloadDataBase_Impl hands out.
 */
class DownloadItemInformationDaoImpl(db: RoomDatabase) : RoomTableDao<DownloadItemEntity>(
    db, ITEMS, listOf("id", "programId", "title", "description", "category", "duration", "subtitle", "posterUrl"),
), DownloadItemInformationDao {
    /**
     * Values follow the order of the column list above, id first and posterUrl last.
     */
    override fun columnValues(row: DownloadItemEntity) = with(row) {
        listOf(id, programId, title, description, category, duration, subtitle, posterUrl)
    }

    /**
     * Reads by column name, not by position, so it also works on the joined cursor in
     * DownloadItemDaoImpl and ignores that cursor's extra columns. description, category, subtitle
     * and posterUrl are the nullable columns.
     */
    public override fun readRow(cursor: Cursor) = with(cursor) {
        DownloadItemEntity(
            string("id"), string("programId"), string("title"), stringOrNull("description"), stringOrNull("category"),
            long("duration"), stringOrNull("subtitle"), stringOrNull("posterUrl"),
        )
    }

    override fun insertOrReplace(entity: DownloadItemEntity) = insertRows(listOf(entity))
    /**
     * Deleting an id that has no row changes nothing. The metadata row with the same uid is left
     * in place.
     */
    override fun deleteById(id: String) = execute("DELETE FROM DownloadItemInformationDbModel where id = ?", id)
    override fun findAll() = select()
    /**
     * The query reruns each time the description table is written; false means it does not run
     * inside a transaction.
     */
    override fun findAllLiveData(): LiveData<List<DownloadItemEntity>> =
        db.invalidationTracker.createLiveData(arrayOf(ITEMS), false, Callable { select() })
    override fun deleteAll() = clearTable()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/**
 * Thirteen columns; uid is the primary key and holds the same value as id in the description
 * table.
 */
class DownloadItemMetadataDaoImpl(db: RoomDatabase) : RoomTableDao<DownloadItemInformationEntity>(
    db, METADATA,
    listOf(
        "uid", "uri", "type", "filePath", "state", "downloadPercentage", "downloadedBytes", "serializedContentKeySet",
        "licenseKeySetId", "expiresAtMillis", "lastPlaybackPosition", "playbackWindowDurationSeconds", "updatedAt",
    ),
), DownloadItemMetadataDao {
    /**
     * Some properties differ from their column names: itemId fills uid, licenseExpiration sits at
     * the expiresAtMillis position, and licensePlaybackDuration at playbackWindowDurationSeconds.
     */
    override fun columnValues(row: DownloadItemInformationEntity) = with(row) {
        listOf(
            itemId, uri, type, filePath, state, downloadPercentage, downloadedBytes, serializedContentKeySet,
            licenseKeySetId, licenseExpiration, lastPlaybackPosition, licensePlaybackDuration, updatedAt,
        )
    }

    public override fun readRow(cursor: Cursor) = with(cursor) {
        // state is read as a long and narrowed to Int. downloadPercentage goes through the Cursor
        // API directly, which throws IllegalArgumentException when the column is absent.
        DownloadItemInformationEntity(
            string("uid"), string("uri"), string("type"), string("filePath"), long("state").toInt(),
            getFloat(getColumnIndexOrThrow("downloadPercentage")), long("downloadedBytes"),
            string("serializedContentKeySet"), string("licenseKeySetId"), long("expiresAtMillis"),
            long("lastPlaybackPosition"), long("playbackWindowDurationSeconds"), long("updatedAt"),
        )
    }

    /**
     * uid is the primary key, so the select yields at most one row; null when none matches.
     */
    override fun findById(uid: String) = select("uid", uid).firstOrNull()
    override fun insertOrReplace(entity: DownloadItemInformationEntity) = insertRows(listOf(entity))
    override fun deleteById(uid: String) = execute("DELETE FROM DownloadItemMetadataDbModel where uid = ?", uid)
    /**
     * LIKE treats % and _ in the argument as wildcards and, in SQLite, ignores ASCII case, so one
     * call can delete several rows.
     */
    override fun deleteByUri(uri: String) = execute("DELETE FROM DownloadItemMetadataDbModel where uri LIKE ?", uri)
    override fun findAll() = select()
    override fun update(entity: DownloadItemInformationEntity) = updateRow(entity)

    /**
     * Progress write for one row; values are bound in placeholder order, with uid last. An unknown
     * uid changes nothing.
     */
    override fun update(uid: String, state: Int, downloadPercentage: Float, downloadedBytes: Long) {
        execute(
            "UPDATE DownloadItemMetadataDbModel SET state = ?, downloadPercentage = ?, downloadedBytes = ? WHERE uid = ?",
            state, downloadPercentage, downloadedBytes, uid,
        )
    }

    override fun updatePlayback(uid: String, lastPlaybackPosition: Long, currentTimeSeconds: Long) {
        execute(
            "UPDATE DownloadItemMetadataDbModel SET lastPlaybackPosition = ?, playbackWindowDurationSeconds = (? + playbackWindowDurationSeconds) * 1000  WHERE uid = ?",
            lastPlaybackPosition, currentTimeSeconds, uid,
        )
    }

    /**
     * The signature puts uid second, but the bind order follows the placeholders: licenseKeySetId,
     * expiresAtMillis, playBackDuration, then uid.
     */
    override fun updateLicense(licenseKeySetId: String, uid: String, expiresAtMillis: Long, playBackDuration: Long) {
        execute(
            "UPDATE DownloadItemMetadataDbModel SET licenseKeySetId = ?, expiresAtMillis = ? , playbackWindowDurationSeconds = ? WHERE uid = ?",
            licenseKeySetId, expiresAtMillis, playBackDuration, uid,
        )
    }

    /**
     * All deletes commit together in one transaction, or none do; an empty list changes nothing.
     */
    override fun delete(entities: List<DownloadItemInformationEntity>) =
        db.runInTransaction(Runnable { entities.forEach { deleteRow(it) } })
    override fun deleteAll() = clearTable()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/** Reads the description rows joined with their metadata rows, each row through its own table's DAO. */
class DownloadItemDaoImpl(private val db: RoomDatabase) : DownloadItemDao {
    /**
     * Used only for their readRow methods on the joined cursor.
     */
    private val items = DownloadItemInformationDaoImpl(db)
    private val metadata = DownloadItemMetadataDaoImpl(db)

    /**
     * end is appended after the join clause and holds either a WHERE with one placeholder or an
     * ORDER BY. argument is bound to that placeholder when present.
     */
    private fun join(end: String, argument: String?): List<DownloadItemWithMetadataDbModel> {
        // The pooled statement is sized for zero or one argument, to match end.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM DownloadItemInformationDbModel INNER JOIN DownloadItemMetadataDbModel ON DownloadItemInformationDbModel.id = DownloadItemMetadataDbModel.uid $end",
            if (argument == null) 0 else 1,
        )
        argument?.let { statement.bindString(1, it) }
        // false means the cursor is not copied into memory first; no cancellation signal is
        // passed.
        val cursor = query(db, statement, false, null)
        try {
            val rows = ArrayList<DownloadItemWithMetadataDbModel>(cursor.count)
            // Both readers can work on the same row because the two tables share no column name,
            // so each name lookup finds exactly one column.
            while (cursor.moveToNext()) rows.add(DownloadItemWithMetadataDbModel(items.readRow(cursor), metadata.readRow(cursor)))
            return rows
        } finally {
            // The cursor is closed and the statement returned to Room's pool even when a read
            // throws.
            cursor.close()
            statement.release()
        }
    }

    override fun findById(uid: String): DownloadItemWithMetadataDbModel? {
        db.assertNotSuspendingTransaction()
        // id is the description table's primary key, so at most one joined row comes back. An item
        // without a metadata row is dropped by the inner join and gives null.
        return join("WHERE DownloadItemInformationDbModel.id = ?", uid).firstOrNull()
    }

    override fun findByProgramId(programId: String): List<DownloadItemWithMetadataDbModel> {
        db.assertNotSuspendingTransaction()
        // programId is not unique, so several items may come back, in no defined order.
        return join("WHERE DownloadItemInformationDbModel.programId = ?", programId)
    }

    /**
     * Watches both tables, so a write to either one reruns the join; rows come back ordered by
     * uid.
     */
    override fun findAll(): LiveData<List<DownloadItemWithMetadataDbModel>> =
        db.invalidationTracker.createLiveData(arrayOf(ITEMS, METADATA), false, Callable {
            join("ORDER BY DownloadItemMetadataDbModel.uid", null)
        })

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
