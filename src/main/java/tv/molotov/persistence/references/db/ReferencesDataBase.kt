/*
 * Room database at schema version 4 that bundles six reference tables, with one DAO each. Its
 * companion holds two hand-written migrations, and both change only ChannelTable. Room applies
 * them only when they are passed to the database builder, where they chain to take a database from
 * version 2 to 4.
 */
package tv.molotov.persistence.references.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import tv.molotov.persistence.references.dao.BaseReferencesDao
import tv.molotov.persistence.references.dao.CategoryReferencesDao
import tv.molotov.persistence.references.dao.ChannelsDao
import tv.molotov.persistence.references.dao.KindsDao
import tv.molotov.persistence.references.dao.OnBoardingsDao
import tv.molotov.persistence.references.dao.TvBundlesDao
import unnamed.BaseReferencesDbModel
import unnamed.CategoryReferenceDbModel
import unnamed.ChannelDbModel
import unnamed.KindEntity
import unnamed.OnBoardingDbModel
import unnamed.TvBundleDbModel

@StabilityInferred(parameters = 1)
@Database(
    entities = [
        BaseReferencesDbModel::class,
        OnBoardingDbModel::class,
        ChannelDbModel::class,
        CategoryReferenceDbModel::class,
        TvBundleDbModel::class,
        KindEntity::class,
    ], version = 4
)
abstract class ReferencesDataBase : RoomDatabase() {
    abstract fun getBaseReferencesDao(): BaseReferencesDao
    abstract fun getOnBoardingsDao(): OnBoardingsDao
    abstract fun getChannelsDao(): ChannelsDao
    abstract fun getCategoryReferencesDao(): CategoryReferencesDao
    abstract fun getTvBundlesDao(): TvBundlesDao
    abstract fun getKindsDao(): KindsDao

    companion object {
        /**
         * SQLite's ALTER TABLE cannot change existing column types or constraints, so this
         * rebuilds ChannelTable. It creates a copy with the version 3 schema, copies the rows
         * across, drops the old table and renames the copy.
         */
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `ChannelTable_temporary` (`id` TEXT NOT NULL,
  `name` TEXT NOT NULL,
  `logo_url` TEXT NOT NULL,
  `is_recently_watched` INTEGER NOT NULL,
  `is_linear` INTEGER NOT NULL,
  `is_virtual` INTEGER NOT NULL,
  `isLocked` INTEGER NOT NULL,
  `start_at` INTEGER NOT NULL,
  `end_at` INTEGER NOT NULL,
  `primary_color` TEXT,
  `secondary_color` TEXT,
  `cast` INTEGER,
  `record` INTEGER,
  `record_program` INTEGER,
  `record_episode` INTEGER,
  `seek` INTEGER,
  `recommend` INTEGER,
  PRIMARY KEY(`id`))""".trimMargin()
                )
                // SELECT * copies columns by position, so the old table must have these 17 columns
                // in this order. A NULL in any NOT NULL column fails the migration.
                database.execSQL("INSERT INTO ChannelTable_temporary SELECT * FROM ChannelTable")
                database.execSQL("DROP TABLE ChannelTable")
                // Renaming comes last, which leaves the rebuilt table under the name that every
                // ChannelsDao query uses.
                database.execSQL("ALTER TABLE ChannelTable_temporary RENAME TO ChannelTable")
            }
        }

        val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite fills the new nullable column with its DEFAULT for every existing row, so
                // old channels read startOver as 0.
                database.execSQL("ALTER TABLE ChannelTable ADD COLUMN startOver INTEGER DEFAULT 0")
            }
        }
    }
}
