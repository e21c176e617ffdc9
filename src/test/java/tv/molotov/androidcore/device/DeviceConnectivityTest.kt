/*
 * Builds the core Android Koin module around the Robolectric application and reads the
 * DeviceConnectivityFlow it provides. Meanwhile, the shadow ConnectivityManager's active network
 * is switched from having no capabilities to having the internet capability. The flow's value must
 * go from false to true once the registered network callbacks have run. A second lookup in Koin
 * must also see true.
 */
package tv.molotov.androidcore.device

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import tv.molotov.androidcore.commonAndroidModule

/** The connectivity flow that the core module hands to view models follows the system's network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConnectivityTest {

    @Test
    fun theFlowFollowsWhetherTheActiveNetworkReachesTheInternet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        val koin = koinApplication {
            // The core module needs a Context, and this small module binds the application as that
            // Context.
            modules(module { single<Context> { app } } + commonAndroidModule)
        }.koin

        val connectivity = koin.get<DeviceConnectivityFlow>()
        assertFalse(connectivity.value)

        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, online)
        // onAvailable is invoked on each callback registered with the manager, so the value is
        // checked only after a callback has run with the internet capability in place.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network!!) }

        assertTrue(connectivity.value)
        // Resolving again from the same Koin must give true as well.
        assertTrue(koin.get<DeviceConnectivityFlow>().value)
    }
}
