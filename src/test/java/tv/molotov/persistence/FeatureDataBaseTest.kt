/*
 * Checks the feature database's two DAOs on a Room database on disk, built with main-thread
 * queries allowed. clearAndAdd replaces a whole table, and updateFeatureFlags changes a flag
 * already stored. Lookups by name return null for names that are not stored.
 */
package tv.molotov.persistence

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.persistence.feature.db.FeatureDataBase
import unnamed.DbFeatureConfig
import unnamed.FeatureFlag

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureDataBaseTest {
    @Test
    fun storesFlagsAndConfigsByName() {
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext<Application>(), FeatureDataBase::class.java, "feature-database.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
        val flags = db.getFeatureFlagsDao()
        val configs = db.getFeatureConfigsDao()

        // The second clearAndAdd drops cast, so cast reads null below although the first list
        // stored it.
        flags.clearAndAdd(listOf(FeatureFlag("cast", true), FeatureFlag("search", false)))
        flags.clearAndAdd(listOf(FeatureFlag("search", true)))
        flags.updateFeatureFlags(FeatureFlag("search", false))
        // absent was never inserted, and the read below expects null, so updating a missing name
        // adds no row.
        flags.updateFeatureFlags(FeatureFlag("absent", true))
        configs.clearAndAdd(listOf(DbFeatureConfig("ttl", "60")))

        runBlocking {
            assertNull(flags.getFeatureWithName("cast"))
            assertNull(flags.getFeatureWithName("absent"))
            // search ends false: the second list sets it true, then the update turns it false.
            assertEquals(FeatureFlag("search", false), flags.getFeatureWithName("search"))
            // Config values are stored as strings, so the ttl comes back as the text 60.
            assertEquals("60", configs.getFeatureWithName("ttl")?.value)
        }
        db.close()
    }
}
