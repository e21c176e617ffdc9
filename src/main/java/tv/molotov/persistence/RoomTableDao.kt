package tv.molotov.persistence

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import unnamed.FlowSource

/**
 * The base of the DAOs that the databases' _Impl classes create, written as Room's generated code
 * works: each one writes rows of one table, clears it, and reads it, once or as a flow that runs the
 * query again after every change to the table.
 */
abstract class RoomTableDao<T : Any>(
    protected val db: RoomDatabase,
    private val table: String,
    /** The table's columns; the first one is its primary key. */
    private val columns: List<String>,
) {
    private val insertion = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = "INSERT OR REPLACE INTO `$table` (" +
            columns.joinToString(",") { "`$it`" } + ") VALUES (" + columns.joinToString(",") { "?" } + ")"

        override fun bind(statement: SupportSQLiteStatement, entity: T) = bindValues(statement, columnValues(entity))
    }

    private val update = object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() = "UPDATE OR ABORT `$table` SET " + columns.joinToString(",") { "`$it` = ?" } +
            " WHERE `${columns[0]}` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: T) =
            columnValues(entity).let { bindValues(statement, it + it[0]) }
    }

    private val deletion = object : EntityDeletionOrUpdateAdapter<T>(db) {
        override fun createQuery() = "DELETE FROM `$table` WHERE `${columns[0]}` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: T) =
            bindValues(statement, listOf(columnValues(entity)[0]))
    }

    private val clearStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM $table"
    }

    /** The values of a row, in the order of the columns. */
    protected abstract fun columnValues(row: T): List<Any?>

    protected abstract fun readRow(cursor: Cursor): T

    private fun bindValues(statement: SupportSQLiteProgram, values: List<Any?>) =
        values.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is String -> statement.bindString(index + 1, value)
                is Boolean -> statement.bindLong(index + 1, if (value) 1 else 0)
                is Float -> statement.bindDouble(index + 1, value.toDouble())
                else -> statement.bindLong(index + 1, (value as Number).toLong())
            }
        }

    protected fun insertRows(rows: List<T>) = db.runInTransaction(Runnable { insertion.insert(rows) })

    /** Rewrites the row with the same primary key; nothing happens when there is none. */
    protected fun updateRow(row: T) = db.runInTransaction(Runnable { update.handle(row) })

    /** Deletes the row with the same primary key. */
    protected fun deleteRow(row: T) = db.runInTransaction(Runnable { deletion.handle(row) })

    protected fun clearTable() {
        db.assertNotSuspendingTransaction()
        val statement = clearStatement.acquire()
        try {
            db.runInTransaction(Runnable { statement.executeUpdateDelete() })
        } finally {
            clearStatement.release(statement)
        }
    }

    /** Runs one UPDATE or DELETE with its arguments; returns the number of rows it changed. */
    protected fun execute(sql: String, vararg args: Any?): Int {
        db.assertNotSuspendingTransaction()
        return db.runInTransaction(Callable {
            db.compileStatement(sql).use { bindValues(it, args.asList()); it.executeUpdateDelete() }
        })
    }

    private fun readAll(query: RoomSQLiteQuery): List<T> {
        val cursor = query(db, query, false, null)
        try {
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(readRow(cursor))
            return rows
        } finally {
            cursor.close()
            query.release()
        }
    }

    protected fun <R> observe(result: (List<T>) -> R): FlowSource<R> =
        CoroutinesRoom.createFlow(db, false, arrayOf(table), Callable { result(readAll(whereQuery(null, null))) })

    /** The rows whose column holds the value, or all rows without a column. */
    protected fun select(column: String? = null, value: Any? = null): List<T> {
        db.assertNotSuspendingTransaction()
        return readAll(whereQuery(column, value))
    }

    /** The first row whose column holds the value, or null. */
    protected suspend fun findWhere(column: String, value: String): T? {
        val query = whereQuery(column, value)
        return CoroutinesRoom.execute(db, false, null, Callable { readAll(query).firstOrNull() })
    }

    private fun whereQuery(column: String?, value: Any?): RoomSQLiteQuery {
        if (column == null) return RoomSQLiteQuery.acquire("SELECT * FROM $table", 0)
        val query = RoomSQLiteQuery.acquire("SELECT * FROM $table WHERE $column = ?", 1)
        bindValues(query, listOf(value))
        return query
    }

    private fun Cursor.column(name: String) = getColumnIndexOrThrow(this, name)
    protected fun Cursor.string(name: String): String = getString(column(name))
    protected fun Cursor.stringOrNull(name: String): String? = column(name).let { if (isNull(it)) null else getString(it) }
    protected fun Cursor.long(name: String) = getLong(column(name))
    protected fun Cursor.boolean(name: String) = getInt(column(name)) != 0
    protected fun Cursor.isNull(name: String) = isNull(column(name))
}

