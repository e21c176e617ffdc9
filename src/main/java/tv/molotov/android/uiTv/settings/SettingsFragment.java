/*
 * Extends f. Its a() override sends the SETTINGS tracking event and passes a new
 * MainPreferencesFragment to a(...).
 */
package tv.molotov.android.uiTv.settings;

import android.support.v14.preference.e;
import android.support.v17.preference.f;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import tv.molotov.model.tracking.TrackPage;

import unnamed.AnalyticsScreen;
import unnamed.TrackPageTracker;

/**
 * Displays available settings.
 */

public class SettingsFragment extends f {

    private static final TrackPage trackPage = AnalyticsScreen.SETTINGS;

    @Override
    public void a() {
        TrackPageTracker.track(trackPage);
        a(new MainPreferencesFragment());
    }

    @Override
    public boolean a(e caller, PreferenceScreen preference) {
        // Returns true for every PreferenceScreen.
        return true;
    }

    @Override
    public boolean b(e caller, Preference preference) {
        // Returns false for every Preference.
        return false;
    }

}
