/*
 * Hosts the parental control screens. Before the base onCreate, it stores the modify-PIN intent
 * flag in an injected local data source. It then sets up the root view and, when the device
 * supports navigation, binds navigation to the nav host container in a task posted to that view.
 * Back presses pop the fragment back stack and fall back to default handling only when the stack
 * is empty.
 */
package tv.molotov.android.parentalcontrol

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import tv.molotov.android.parentalcontrol.core.data.datasource.ParentalControlLocalDataSource
import tv.molotov.androidcore.AppInfos
import unnamed.NavigationTarget
import unnamed.Logger
import unnamed.bindNavigation
import unnamed.isNavigationSupported
import unnamed.setUpRootView

class ParentalControlActivity : AppCompatActivity(R.layout.activity_parental_control) {

    private val localDataSource: ParentalControlLocalDataSource by inject()

    /**
     * The target is ignored and only a log line is written, so external navigation from this
     * screen does nothing.
     */
    private fun handleExternalNav(navIntent: NavigationTarget) {
        Logger.log("Trying to do external nav from parental control activity")
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so fragments created or restored there read the flag. A
        // missing extra keeps the stored flag (the flag-on navigator stores it before its route).
        localDataSource.shouldModifyPin = intent.getBooleanExtra(EXTRA_SHOULD_MODIFY_PIN, localDataSource.shouldModifyPin)
        super.onCreate(savedInstanceState)

        val appInfos: AppInfos = get()
        setUpRootView(this, R.id.root)
        if (appInfos.deviceInfos.isNavigationSupported()) {
            findViewById<View>(R.id.nav_host_container)!!.post {
                // The last destination is restored only on a fresh start, not when the activity is
                // recreated from saved state.
                bindNavigation(
                    R.id.nav_host_container,
                    shouldRetrieveLastDestination = savedInstanceState == null,
                    contractNavCallback = this::handleExternalNav
                )
            }
        }
    }

    companion object {
        const val EXTRA_SHOULD_MODIFY_PIN = "EXTRA_SHOULD_MODIFY_PIN"
    }
}
