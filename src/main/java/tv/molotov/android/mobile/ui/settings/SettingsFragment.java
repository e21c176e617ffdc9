/*
 * Builds the settings screen from the settings XML and attaches a click handler to each listed
 * preference by key. Account entries open in-app web pages through Navigator with a title and
 * relative path; the remaining entries hand off to ServiceLocator, Navigator, an ACTION_VIEW
 * intent or LoginUtils.logout; and the version entry gets a summary. Keys come from string
 * resources, and each must exist in that XML, because every findPreference result here is
 * dereferenced without a null check.
 */
package tv.molotov.android.mobile.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import java.util.Locale;

import tv.molotov.android.utils.LoginUtils;
import tv.molotov.android.utils.Navigator;
import tv.molotov.app.R;

import unnamed.ServiceLocator;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first: every findPreference call below looks up preferences that this
        // inflation creates.
        addPreferencesFromResource(R.xml.settings);

        // Captured once and used as the context for all handlers, which run later, when a
        // preference is clicked.
        final Activity activity = getActivity();

        // Generic preferences
        bindWebLink(activity, R.string.pref_key_profile, R.string.pref_title_profile, "/account/profile");
        bindWebLink(activity, R.string.pref_key_options, R.string.pref_title_options, "/account/products");
        bindWebLink(activity, R.string.pref_key_billing, R.string.pref_title_billing, "/account/payment");
        bindWebLink(activity, R.string.pref_key_parental, R.string.pref_title_parental, "/account/parental-control");
        bindWebLink(activity, R.string.pref_key_storage, R.string.pref_title_storage, "/account/storage");
        bindWebLink(activity, R.string.pref_key_eula, R.string.pref_title_eula, "/cgu");

        bindClickListener(activity, R.string.pref_key_devices, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ServiceLocator.getInstance().showDevices(activity, false);
                // Returning true reports the click as handled, and each handler bound through
                // bindClickListener here does the same.
                return true;
            }
        });

        bindClickListener(activity, R.string.pref_key_bandwidth, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.openBandwidthSettings(activity);
                return true;
            }
        });

        bindClickListener(activity, R.string.pref_key_tv_bundles, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.openTvBundleSettings(activity);
                return true;
            }
        });

        bindClickListener(activity, R.string.pref_key_tv, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Uses a system view intent, so another app shows this address instead of an
                // in-app web page.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tvapp.example/tv"));
                startActivity(intent);

                return true;
            }
        });

        // Help
        bindClickListener(activity, R.string.pref_key_help, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.openHelp(activity);
                return true;
            }
        });

        // Account
        bindClickListener(activity, R.string.pref_key_logout, new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LoginUtils.logout(activity, true, "Logout button clicked");
                return true;
            }
        });

        // Other
        Preference appVersion = findPreference(getString(R.string.pref_key_app_version));
        // The summary is v, then the version name, then the build number in parentheses; the
        // default locale governs how the number's digits are formatted.
        appVersion.setSummary(String.format(Locale.getDefault(), "v%s (%d)", "2.3.9", 168));
    }

    /**
     * Resolves the key and title strings when binding, so the handler only captures finished
     * values, and on click opens an in-app page with that title and the given relative path.
     */
    private void bindWebLink(final Context context, @StringRes int prefKeyId, @StringRes int titleId, final String path) {

        final String prefKey = context.getString(prefKeyId);
        final String title = context.getString(titleId);

        // noinspection ConstantConditions
        findPreference(prefKey).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Navigator.openWebPage(context, title, path);
                // Unlike the handlers passed to bindClickListener, this one returns false,
                // reporting the click as not consumed.
                return false;
            }
        });
    }

    /**
     * Uses the same key lookup as bindWebLink, but the caller supplies the whole listener, which
     * decides for itself whether to consume the click.
     */
    private void bindClickListener(Context context, @StringRes int prefKeyId, Preference.OnPreferenceClickListener listener) {
        // noinspection ConstantConditions
        findPreference(context.getString(prefKeyId)).setOnPreferenceClickListener(listener);
    }
}
