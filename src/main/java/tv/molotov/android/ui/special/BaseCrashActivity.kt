package tv.molotov.android.ui.special

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityInjector
import unnamed.OnboardingTrackPage
import unnamed.ReferenceCache
import unnamed.TrackPageTracker

/**
 * The crash activity of the application.
 */
abstract class BaseCrashActivity : AppCompatActivity() {

    /**
     * The layout ID of the crash activity.
     */
    protected abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        ActivityInjector.inject(this)
        TrackPageTracker.trackPage(OnboardingTrackPage.crash)

        // Clear the cached data if there is any.
        if (ReferenceCache.hasData()) {
            // The application context is passed rather than the activity, which is about to show a
            // crash screen. The hasData() check skips clearing when nothing is cached.
            ReferenceCache.clear(applicationContext)
        }
    }


}
