/*
 * Builds the video settings screen from the video_settings XML and binds the primary and secondary
 * preferences with empty handlers. The mobile preference is shown only when BuildConfig.IS_MOBILE
 * is true.
 */
package tv.molotov.android.ui.mobile.settings

import android.os.Bundle
import unnamed.BasePreferenceFragment
import unnamed.BuildConfig
import unnamed.R

class VideoSettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.video_settings)

        bindPreference(R.string.pref_key_video_primary) {}

        bindPreference(R.string.pref_key_video_secondary) {}

        // If no preference has this key, the ?. skips the assignment and the screen still builds.
        getPreference(R.string.pref_key_video_mobile)?.isVisible = BuildConfig.IS_MOBILE
    }
}
