/*
 * Builds a preference screen in code, with one switch per cached TV bundle that passes the filter,
 * so no XML backs it. Locked bundles show as checked, disabled switches; the others show their
 * enabled state and change it through UiBinder, tagged with the TV bundles tracking page.
 */
package tv.molotov.android.mobile.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v14.preference.PreferenceFragment;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import tv.molotov.android.data.AppConfig;
import tv.molotov.android.data.DataCache;
import tv.molotov.android.toolbox.UiBinder;
import tv.molotov.model.business.TvBundle;

import unnamed.TrackPages;

public class TvBundleSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        final Activity activity = getActivity();
        final PreferenceScreen preferenceScreen;

        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);
        for (final TvBundle tvBundle : DataCache.getTvBundles()) {
            // A bundle is skipped unless it is available, locked or enabled; for example, an
            // available bundle that is neither locked nor enabled still gets an unchecked,
            // editable switch.
            if (!(AppConfig.isBundleAvailable(tvBundle) || AppConfig.isBundleLocked(tvBundle) || AppConfig.isBundleEnabled(tvBundle))) {
                continue;
            }

            final String bundleId = tvBundle.getId();

            final SwitchPreference preference = new SwitchPreference(activity);
            preference.setTitle(tvBundle.getTitle());
            if (AppConfig.isBundleLocked(tvBundle)) {
                // Locked bundle: always on, cannot be changed
                preference.setEnabled(false);
                preference.setChecked(true);
                // noinspection NullableProblems
                preference.setOnPreferenceChangeListener(null);
                preferenceScreen.addPreference(preference);
            } else {
                preference.setEnabled(true);
                preference.setChecked(AppConfig.isBundleEnabled(tvBundle));
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference pref, Object newValue) {
                        // The new value is a Boolean: true enables the bundle and false disables
                        // it; returning true accepts the new switch state at once, whatever either
                        // call then does.
                        if ((Boolean) newValue) {
                            UiBinder.enableBundle(activity, bundleId, TrackPages.TV_BUNDLES, null);
                        } else {
                            UiBinder.disableBundle(activity, bundleId, TrackPages.TV_BUNDLES, null);
                        }
                        return true;
                    }
                });
                preferenceScreen.addPreference(preference);
            }
        }

        // The screen is installed only after every switch has been added.
        setPreferenceScreen(preferenceScreen);
    }
}
