/*
 * Opens the references database through one open() helper, with the version 2 to 3 and 3 to 4
 * migrations and a destructive fallback. The first test opens a fresh file, writes channels and
 * kinds, and reads them back through the DAOs' flows. The second test first writes a version 3
 * file with plain SQLite at the same fixed name. Only then does it open that file through Room, so
 * the registered migrations run on existing rows.
 */
package tv.molotov.persistence

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.persistence.references.db.ReferencesDataBase
import unnamed.AssetRightsDbModel
import unnamed.ChannelDbModel
import unnamed.KindEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferencesDataBaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Room tries the registered migrations first; when no path leads from the file's version, the
     * fallback recreates the tables empty.
     */
    private fun open() = Room.databaseBuilder(app, ReferencesDataBase::class.java, "references-database.db")
        .fallbackToDestructiveMigration()
        .addMigrations(ReferencesDataBase.migration2To3, ReferencesDataBase.migration3To4)
        .allowMainThreadQueries()
        .build()

    @Test
    fun opensWithTheSchemaItsDaosReadAndReplacesRows() {
        val db = open()
        // Seven booleans for the asset rights. Only c2 gets them, while c1 keeps the value the
        // constructor gave it, so both kinds of row are stored.
        val rights = AssetRightsDbModel(true, false, true, false, true, false, true)
        val channel = ChannelDbModel("c1", "One", "logo", null, false, true, false, false, 1L, 2L, "#fff", null)
        db.getChannelsDao().clearAndAdd(listOf(channel, channel.copy(id = "c2", assetRights = rights)))
        db.getKindsDao().clearAndAdd(listOf(KindEntity("k1", "Film")))
        // The second clearAndAdd removes k1, so only k2 is read back.
        db.getKindsDao().clearAndAdd(listOf(KindEntity("k2", "Sport")))

        runBlocking {
            assertEquals(listOf(channel, channel.copy(id = "c2", assetRights = rights)),
                db.getChannelsDao().getOnBoardings().first()!!.sortedBy { it.id })
            assertEquals(listOf(KindEntity("k2", "Sport")), db.getKindsDao().getKinds().first())
            // No base references were written, so the flow's first value is null rather than an
            // empty list.
            assertNull(db.getBaseReferencesDao().getBaseReferences().first())
        }
        db.close()
    }

    @Test
    fun migrationFromVersionThreeKeepsTheChannels() {
        // Creates the file at the path Room will open. mkdirs makes the databases folder, which
        // may not exist before any database has been opened.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("references-database.db").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE `BaseReferencesTable` (`id` TEXT NOT NULL, `date` INTEGER NOT NULL, `terms_url` TEXT NOT NULL, `privacy_url` TEXT NOT NULL, `cookies_url` TEXT NOT NULL, `terms_title` TEXT NOT NULL, `privacy_title` TEXT NOT NULL, `cookies_title` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `OnBoardingsTable` (`title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `background_url` TEXT NOT NULL, `foreground_url` TEXT, PRIMARY KEY(`title`))")
            // The version 3 channel table keeps its rights as six nullable integer columns, from
            // cast to recommend, with no start over column.
            execSQL("CREATE TABLE `ChannelTable` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `is_recently_watched` INTEGER NOT NULL, `is_linear` INTEGER NOT NULL, `is_virtual` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `primary_color` TEXT, `secondary_color` TEXT, `cast` INTEGER, `record` INTEGER, `record_program` INTEGER, `record_episode` INTEGER, `seek` INTEGER, `recommend` INTEGER, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `CategoryReferenceTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `rank` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `TvBundleTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `channel_ids` TEXT NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `KindTable` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // All six rights are 1 in this row, so a false startOver after opening comes from the
            // migration, not from the old data.
            execSQL("INSERT INTO ChannelTable VALUES ('c1', 'One', 'logo', 0, 1, 0, 0, 1, 2, NULL, NULL, 1, 1, 1, 1, 1, 1)")
            // Room reads this version on open, so the file is migrated from 3 onward instead of
            // being created from scratch.
            version = 3
            close()
        }

        val db = open()
        val channels = runBlocking { db.getChannelsDao().getOnBoardings().first() }

        assertEquals(listOf("c1"), channels!!.map { it.id })
        assertEquals(false, channels[0].assetRights!!.startOver)
        db.close()
    }
}
