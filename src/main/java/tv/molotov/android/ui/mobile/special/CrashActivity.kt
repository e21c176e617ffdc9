/*
 * Fills the crash screen's placeholder view after the base activity has set up the screen. The
 * choice depends on a feature flag and the network state: a generic error when the offline
 * placeholder is disabled or the device is connected, and an offline state otherwise.
 */
package tv.molotov.android.ui.mobile.special

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.ui.special.BaseCrashActivity
import unnamed.EmptyStateView
import unnamed.FeatureFlags
import unnamed.NetworkChecker
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserCache

@StabilityInferred(parameters = 1)
class CrashActivity : BaseCrashActivity() {

    override val layoutResId: Int = R.layout.activity_crash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, which must already have set the content view for this id
        // to be found; !! throws if it is missing.
        val placeholderLayout = findViewById<PlaceholderLayout>(ResourceIds.crashPlaceholder)!!
        // For example, with the flag off the generic error shows even offline; with the flag on,
        // only a disconnected device gets the offline state.
        if (!FeatureFlags.offlinePlaceholderEnabled || NetworkChecker.isConnected(this)) {
            placeholderLayout.setup(EmptyStateView.createGenericError(this))
        } else {
            // Every branch builds the offline state, so the same view appears whatever the
            // streaming or login status.
            when {
                UserCache.isStreamingDisabled() -> placeholderLayout.setup(EmptyStateView.createOffline(this))
                UserCache.isLoggedInSafely() -> placeholderLayout.setup(EmptyStateView.createOffline(this))
                else -> placeholderLayout.setup(EmptyStateView.createOffline(this))
            }
        }

    }
}
