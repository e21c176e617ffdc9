/*
 * Checks SharedPreferencesAppCache over a real SharedPreferences file. Adding an equal string
 * twice must give back one key. get must return the stored string, and after clear it must return
 * null.
 */
package tv.molotov.androidcore.cache

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.SharedPreferencesAppCache

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesAppCacheTest {
    @Test
    fun givesBackAValueByTheKeyItWasAddedUnder() {
        val preferences = ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("APP_CACHE_SHARED_PREFS", Context.MODE_PRIVATE)
        val cache: AppCache = SharedPreferencesAppCache(preferences)

        val key = cache.add("{\"page\":1}")

        // A second add of an equal value must return the key from the first add.
        assertEquals(key, cache.add("{\"page\":1}"))
        // add returns a nullable key; the non-null assertion fails the test if no key came back.
        assertEquals("{\"page\":1}", cache.get(key!!))
        cache.clear()
        assertNull(cache.get(key))
    }
}
