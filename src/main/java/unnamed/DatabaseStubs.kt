/*
 * Fixed database helpers: isOpen answers false for any argument, null included, and
 * execSqlUnsupported never runs the statement.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseStubs {

    @JvmStatic
    fun isOpen(@Suppress("UNUSED_PARAMETER") db: SupportSQLiteDatabase?): Boolean = false

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun execSqlUnsupported(db: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<out Any?>?) {
        // Thrown unconditionally, before any argument is read.
        throw UnsupportedOperationException()
    }
}
