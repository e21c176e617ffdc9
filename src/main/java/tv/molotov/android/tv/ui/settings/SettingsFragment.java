/*
 * Drives the leanback settings flow by choosing which preference fragment to show. The first
 * screen is always a new RootFragment. Opening a preference screen whose key equals
 * ARG_PREFERENCE_TV_BUNDLE pushes a TvBundleFragment. Fragment preferences are declined by
 * returning false, while every screen request returns true, even when its key matches no case.
 */
package tv.molotov.android.tv.ui.settings;

import android.support.v14.preference.PreferenceFragment;
import android.support.v17.preference.LeanbackSettingsFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

public class SettingsFragment extends LeanbackSettingsFragment {

    public static final String ARG_PREFERENCE_TV_BUNDLE = "prefs_tv_bundles";
    public static final String KEY_EULA = "pref_tv_eula";

    @Override
    public void onPreferenceStartInitialScreen() {
        startPreferenceFragment(new RootFragment());
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        return false;
    }

    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment preferenceFragment,
                                           PreferenceScreen preferenceScreen) {


        // A switch on a String throws NullPointerException when the screen has no key, so every
        // screen reaching here needs one.
        switch (preferenceScreen.getKey()) {

            case ARG_PREFERENCE_TV_BUNDLE:
                startPreferenceFragment(new TvBundleFragment());
                break;
        }

        return true;
    }

}
