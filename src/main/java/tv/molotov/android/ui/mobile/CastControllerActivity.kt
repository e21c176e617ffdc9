/*
 * Base activity that adds a mini cast controller after each setContentView call, but only when the
 * new layout contains the cast controller frame. The fragment is shown only when the global cast
 * feature flag and appInfos' enabled cast feature both allow it. If that check or the fragment
 * transaction throws, the error is logged and a preference-gated warning dialog may appear.
 */
package tv.molotov.android.ui.mobile

import android.view.View
import androidx.annotation.LayoutRes
import tv.molotov.android.R
import tv.molotov.android.feature.cast.MiniCastControllerFragment
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.ui.BaseActivity
import tv.molotov.androidcore.AppInfos
import org.koin.android.ext.android.inject
import unnamed.FeatureFlags
import unnamed.Logger
import unnamed.PlayerPreferences

abstract class CastControllerActivity : BaseActivity() {

    private val appInfos: AppInfos by inject()

    private fun showCastFragment() {
        val fragment = MiniCastControllerFragment()

        // replace swaps out any fragment already in the container, so a later setContentView adds
        // no second controller on top of it.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.cast_controller_container, fragment)
            .commit()
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)

        // Only layouts holding the cast controller frame get the mini controller
        findViewById<View>(R.id.cast_controller_frame) ?: return

        if (!FeatureFlags.isCastEnabled()) {
            return
        }

        try {
            // Reading appInfos triggers the Koin injection, so a failure to resolve it is also
            // caught below.
            if (appInfos.enabledFeatures.cast) {
                showCastFragment()
            }
        } catch (e: Exception) {
            Logger.log("$TAG: Cast not available: $e")
            FeatureFlags.isCastAvailable()
            // The preference is cleared before the dialog is shown, so the warning appears once
            // until something sets the preference again.
            if (PlayerPreferences.isCastNotAvailableWarningEnabled(this)) {
                PlayerPreferences.clearCastNotAvailableWarning(this)
                NotifDialogs.showNativeDialog(
                    this,
                    getString(R.string.cast_connection_freeze_header),
                    getString(R.string.cast_connection_freeze),
                )
            }
        }
    }

    companion object {
        private val TAG: String = CastControllerActivity::class.java.getSimpleName()
    }
}
