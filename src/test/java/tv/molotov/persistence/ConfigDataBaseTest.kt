/*
 * Checks that the config table holds one config at a time. A Room database on disk, built with
 * main-thread queries allowed, takes two configs in turn. Both the one-shot read and the first
 * value of the flow must then give back the second config. Plain and suspend DAO calls run
 * together inside one runBlocking.
 */
package tv.molotov.persistence

import android.app.Application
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
import tv.molotov.persistence.config.db.ConfigDataBase
import unnamed.ConfigDbModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigDataBaseTest {
    /**
     * Builds configs that differ only in home URL and version code, with id 0, so a stored row can
     * be compared once its id is reset.
     */
    private fun config(homeUrl: String, versionCode: Int) = ConfigDbModel(
        0, homeUrl, null, "search-home", null, null, null, null, null, null, null, null, null, null, "cast", null,
        versionCode, "interstitial",
    )

    @Test
    fun keepsTheLastConfigAsItsSingleRow() {
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext<Application>(), ConfigDataBase::class.java, "config-database.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
        val dao = db.getConfigDao()

        runBlocking {
            // Before any write, the empty table reads as null.
            assertNull(dao.getConfig())
            dao.setConfig(config("home-1", 10))
            dao.setConfig(config("home-2", 12))

            val stored = dao.getConfig()!!
            // copy(id = 0) drops whatever id Room gave the row, so only the content must match:
            // home-2 and 12, not the earlier home-1 and 10.
            assertEquals(config("home-2", 12), stored.copy(id = 0))
            // The flow's first emission must be the same row the one-shot read returned, id
            // included.
            assertEquals(stored, dao.getConfigFlow().first())
        }
        db.close()
    }
}
