/*
 * Inflates a ConditionalNavigator destination whose className attribute names ToHelp, then
 * navigates to it. The WebView target from ToHelp.getNavIntent should reach the fake Navigator's
 * handle method. navigate itself returns null, and handled is checked only after the main looper
 * has been idled.
 */
package tv.molotov.navigation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.navigation.navigator.conditional.ConditionalNavigation
import unnamed.ConditionalNavigator
import unnamed.NavigationTarget

/** A graph's conditional destination: the class that it names decides where to go. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConditionalNavigatorTest {
    /**
     * The destination receives only this class's name, through the className attribute below.
     */
    class ToHelp : ConditionalNavigation {
        override suspend fun getNavIntent() = NavigationTarget.WebView("Help", "https://help.example")
    }

    @Test
    fun navigatingHandsTheNamedClassTargetToTheNavigator() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val handled = mutableListOf<NavigationTarget>()
        // Records each target given to handle; destinationFlow and acknowledgeDestination play no
        // part here.
        val navigator = object : Navigator {
            override val destinationFlow = emptyFlow<unnamed.DestinationEvent>()
            override fun handle(navIntent: NavigationTarget) { handled += navIntent }
            override fun acknowledgeDestination() {}
        }
        val conditional = ConditionalNavigator(app, navigator)
        val destination = conditional.createDestination()
        destination.onInflate(app, Robolectric.buildAttributeSet().addAttribute(unnamed.R.attr.className, ToHelp::class.java.name).build())

        assertEquals(null, conditional.navigate(destination, null, null, null))
        // Idling runs whatever navigate scheduled on the main looper before handled is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(NavigationTarget.WebView("Help", "https://help.example")), handled)
    }
}
