/*
 * Offers a Room auto-migration check whose body performs no work.
 */
package unnamed

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

object AutoMigrationHelper {
    fun checkMigration(spec: AutoMigrationSpec, db: SupportSQLiteDatabase) {
    }
}
