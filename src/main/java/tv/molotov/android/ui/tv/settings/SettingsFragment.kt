/*
 * Leanback settings host that records a settings page view and opens the account preferences as
 * its first screen. It returns false for fragment-start requests and true for every preference
 * screen request.
 */
package tv.molotov.android.ui.tv.settings

import androidx.leanback.preference.LeanbackSettingsFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceScreen
import unnamed.AccountSettingsFragment
import unnamed.TrackPages as TrackPage
import unnamed.TrackPageTracker

/**
 * A Leanback based settings screen
 */
class SettingsFragment : LeanbackSettingsFragment() {

    override fun onPreferenceStartInitialScreen() {
        TrackPageTracker.trackPage(TrackPage.SETTINGS)
        startPreferenceFragment(AccountSettingsFragment())
    }

    /**
     * False reports the fragment request as not handled here.
     */
    override fun onPreferenceStartFragment(fragment: PreferenceFragment, preference: Preference): Boolean = false

    /**
     * True reports the screen request as handled, and no screen is opened here.
     */
    override fun onPreferenceStartScreen(fragment: PreferenceFragment, prefScreen: PreferenceScreen): Boolean = true
}
