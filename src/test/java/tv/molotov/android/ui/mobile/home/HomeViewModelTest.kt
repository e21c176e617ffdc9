/*
 * Checks that the home view model takes each tab's switch from the feature-flag use case. A fake
 * use case answers true only for MY_CHANNEL. The test observes both LiveData, drains the main
 * looper, and then compares the values it collected.
 */
package tv.molotov.android.ui.mobile.home

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    @Test
    fun tabsFollowTheirFeatureFlags() {
        val flags = object : IsFeatureFlagEnabledUseCase {
            override suspend fun invoke(flag: FeatureFlagEntity) = flag == FeatureFlagEntity.MY_CHANNEL
        }
        val viewModel = HomeViewModel(flags)
        val seen = mutableListOf<Boolean>()

        viewModel.getMyChannelEnabled().observeForever { seen += it }
        viewModel.getNewSearchEnabled().observeForever { seen += it }
        // Idling the main looper runs the work queued on it, so both observers have received their
        // values before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // The expected list follows the order of observing: true for My channel, then false for
        // the new search.
        assertEquals(listOf(true, false), seen)
    }
}
