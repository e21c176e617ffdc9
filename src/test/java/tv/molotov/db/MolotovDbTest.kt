/*
 * Saves recommendation channels and items in MolotovDb under Robolectric, deletes one item, and
 * reads the rest back by slug, by id and by channel. It then clears the items and checks that none
 * remain. Every DAO call goes through offMainThread, which runs it on a one-thread executor and
 * waits for the result.
 */
package tv.molotov.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DbChannel
import unnamed.RecommendationItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MolotovDbTest {
    /** The database refuses the main thread, as on a device. */
    private fun <T> offMainThread(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun keepsRecommendationChannelsAndTheirItems() {
        val db = MolotovDb.getInstance(ApplicationProvider.getApplicationContext<Application>())
        val channels = db.recommendationChannelDao()
        val items = db.recommendationItemDao()
        // Item 2 on channel 7 is the one expected to remain on that channel.
        val kept = RecommendationItem(2L, 7L, "program-2", null)

        val found = offMainThread {
            channels.save(listOf(DbChannel(7L, "featured", "Featured"), DbChannel(8L, "bookmarks", "Bookmarks")))
            items.save(listOf(RecommendationItem(1L, 7L, "program-1", "rec-1"), kept, RecommendationItem(3L, 8L, "program-3", "rec-3")))
            // This item shares only its id, 1, with the saved item, yet item 1 is expected to be
            // gone from channel 7 afterwards.
            items.delete(RecommendationItem(1L, 0L, "", null))
            // Channel 7 should then hold only the kept item, since item 3 belongs to channel 8.
            listOf(channels.findBySlug("featured"), channels.findById(8L), items.findAllForChannel(7L))
        }

        assertEquals(listOf(DbChannel(7L, "featured", "Featured"), DbChannel(8L, "bookmarks", "Bookmarks"), listOf(kept)), found)
        // clearRecommendationItems is called on the MolotovDb class rather than on db, and the
        // test expects it to empty the same item table.
        offMainThread { MolotovDb.clearRecommendationItems() }
        assertEquals(emptyList<RecommendationItem>(), offMainThread { items.findAll() })
        assertNull(offMainThread { items.findById(2L) })
        db.close()
    }
}
