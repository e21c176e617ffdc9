/*
 * Checks under Robolectric that the app's string resources resolve and that the splash address
 * builds an intent for the app's splash activity that clears its task and starts a new one.
 */
package tv.molotov

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.tech.navigation.SplashActivityAddress

/** Proves the harness: the app's resources load, and first-commit code runs on Robolectric's Android. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HarnessTest {
    @Test
    fun splashAddressStartsAFreshTaskInTheAppPackage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Molotov", app.getString(tv.molotov.app.R.string.app_name))

        val intent = SplashActivityAddress.intentFrom(app)

        assertEquals("tv.molotov.app", intent.component?.packageName)
        assertEquals("tv.molotov.android.splash.SplashActivity", intent.component?.className)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with both flags lets the intent carry other flags too; the test fails only if
        // either of these two is missing.
        assertEquals(flags, intent.flags and flags)
    }
}
