/*
 * Shows a crash screen and picks the content of its restart placeholder once, at creation. When
 * restart is enabled and the device is offline, the user's cached state chooses maintenance,
 * update or generic content. In every other case the default content is shown.
 */
package tv.molotov.android.mobile.ui.special

import android.os.Bundle
import tv.molotov.android.component.PlaceholderConfigurator
import tv.molotov.android.component.PlaceholderLayout
import unnamed.UserCache
import unnamed.FeatureFlags
import tv.molotov.android.network.NetworkConnectivity
import tv.molotov.app.R
import unnamed.BaseSimpleActivity

class CrashActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int = R.layout.activity_crash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val placeholder = findViewById<PlaceholderLayout>(R.id.layout_restart)

        if (FeatureFlags.isRestartEnabled && !NetworkConnectivity.isOnline(this)) {
            // The first matching branch wins. A user who accepted usage sees maintenance content
            // even in debug mode, and debug mode only matters when usage was not accepted.
            val configurator = when {
                UserCache.hasAcceptedUsage() -> PlaceholderConfigurator.forMaintenance(this)
                UserCache.isDebugMode() -> PlaceholderConfigurator.forUpdate(this)
                else -> PlaceholderConfigurator.forGeneric(this)
            }
            placeholder.setup(configurator)
        } else {
            // Default error displayed
            placeholder.setup(PlaceholderConfigurator.forDefault(this))
        }
    }
}
