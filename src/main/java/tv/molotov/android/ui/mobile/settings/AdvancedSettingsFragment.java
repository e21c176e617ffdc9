/*
 * Builds a debug settings screen. Preferences inflated from a resource are looked up by key and
 * wired to handlers. These handlers pass the activity to ProcessPhoenix, clear stored preferences,
 * set static FeatureFlags fields or update environment summaries. A category of test entries is
 * then appended in code, one per kind of notification or dialog. All wiring happens in
 * onCreatePreferences, and the resource must be loaded before any keyed lookup. Every handler
 * returns true, so clicks count as handled and changed values are accepted for storage.
 */
package tv.molotov.android.ui.mobile.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;

import java.util.ArrayList;
import java.util.HashMap;

import tv.molotov.android.notification.NotifDialogs;
import tv.molotov.android.notification.NotifParams;
import tv.molotov.android.notification.NotificationDialogs;
import tv.molotov.android.toolbox.ProcessPhoenix;

import unnamed.ContextPreferencesKt;
import unnamed.DialogButton;
import unnamed.EnvironmentSummaries;
import unnamed.FeatureFlags;
import unnamed.NotifStyles;
import unnamed.PreferenceLayoutIds;

/**
 * Fragment to change various advanced settings (cache / environment / etc)
 * and to trigger test notifications.
 */
public class AdvancedSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first: each setup method dereferences findPreference's result directly, so
        // every key it uses has to exist in this resource.
        addPreferencesFromResource(PreferenceLayoutIds.advancedSettings);

        Activity activity = getActivity();
        setupRestart();
        setupClearCache();
        setupClearCacheAndRestart();
        setupContentOverflow();
        setupPlayerDebug();
        setupPlayerUnleashed();
        setupGhostMode();
        setupEnvironment();
        setupCustomEnvironment();

        // The test category is built in code and added to the screen after the resource's
        // preferences.
        setupTestNotifications(activity);
    }

    /**
     * Creates one category holding ten click entries. The category is attached to the screen
     * before any child is added, so the children join a group that is already in the hierarchy.
     */
    private void setupTestNotifications(Context context) {
        PreferenceCategory preferenceCategory = new PreferenceCategory(context);
        preferenceCategory.setTitle("Test UserNotifManager");
        getPreferenceScreen().addPreference(preferenceCategory);

        Preference systemDialogWithButton = new Preference(context);
        systemDialogWithButton.setTitle("System dialog with button");
        // These lambdas use the context captured at setup. The method references further down call
        // getActivity() at click time instead.
        systemDialogWithButton.setOnPreferenceClickListener(preference -> showSystemDialogWithButton(context, preference));
        preferenceCategory.addPreference(systemDialogWithButton);

        Preference systemDialog = new Preference(context);
        systemDialog.setTitle("System dialog without button");
        systemDialog.setOnPreferenceClickListener(preference -> showSystemDialog(context, preference));
        preferenceCategory.addPreference(systemDialog);

        Preference toast = new Preference(context);
        toast.setTitle("Show toast");
        toast.setOnPreferenceClickListener(preference -> showToast(context, preference));
        preferenceCategory.addPreference(toast);

        Preference dialog = new Preference(context);
        dialog.setTitle("Show Simple dialog");
        dialog.setOnPreferenceClickListener(preference -> showSimpleDialog(context, preference));
        preferenceCategory.addPreference(dialog);

        Preference europeDialog = new Preference(context);
        europeDialog.setTitle("Show europe dialog");
        europeDialog.setOnPreferenceClickListener(this::showEuropeDialog);
        preferenceCategory.addPreference(europeDialog);

        Preference posterDialog = new Preference(context);
        posterDialog.setTitle("Show dialog with poster");
        posterDialog.setOnPreferenceClickListener(this::showPosterDialog);
        preferenceCategory.addPreference(posterDialog);

        Preference interstitialImageTop = new Preference(context);
        interstitialImageTop.setTitle("Show interstitial image top");
        interstitialImageTop.setOnPreferenceClickListener(this::showInterstitialTop);
        preferenceCategory.addPreference(interstitialImageTop);

        Preference interstitialPreLaunch = new Preference(context);
        interstitialPreLaunch.setTitle("Show interstitial pre launch");
        interstitialPreLaunch.setOnPreferenceClickListener(this::showInterstitialPreLaunch);
        preferenceCategory.addPreference(interstitialPreLaunch);

        Preference interstitialPreCancel = new Preference(context);
        interstitialPreCancel.setTitle("Show preCancel interstitial");
        interstitialPreCancel.setOnPreferenceClickListener(this::showPreCancelInterstitial);
        preferenceCategory.addPreference(interstitialPreCancel);

        Preference interstitialPostConversion = new Preference(context);
        interstitialPostConversion.setTitle("Show post conversion interstitial");
        interstitialPostConversion.setOnPreferenceClickListener(this::showPostConversionInterstitial);
        preferenceCategory.addPreference(interstitialPostConversion);
    }

    /**
     * Builds native-dialog params and routes them through NotifDialogs.show, unlike
     * showSystemDialog, which calls showNativeDialog directly.
     */
    private static boolean showSimpleDialog(Context context, Preference preference) {
        NotifDialogs.show(context, NotifParams.NotifParamsFactory.nativeDialog("Title", " Dialog from UserNotifManager"));
        return true;
    }

    private boolean showEuropeDialog(Preference preference) {
        NotificationDialogs.INSTANCE.showEurope(getActivity());
        return true;
    }

    /**
     * The poster entry shows the bookmark error dialog.
     */
    private boolean showPosterDialog(Preference preference) {
        NotificationDialogs.INSTANCE.showBookmarkError(getActivity());
        return true;
    }

    private boolean showInterstitialTop(Preference preference) {
        NotificationDialogs.INSTANCE.showDialogWithImageTop(getActivity());
        return true;
    }

    private boolean showInterstitialPreLaunch(Preference preference) {
        NotificationDialogs.INSTANCE.showPreLaunch(getActivity());
        return true;
    }

    /**
     * The preCancel entry calls showPostCancellation.
     */
    private boolean showPreCancelInterstitial(Preference preference) {
        NotificationDialogs.INSTANCE.showPostCancellation(getActivity());
        return true;
    }

    private boolean showPostConversionInterstitial(Preference preference) {
        NotificationDialogs.INSTANCE.showPostConversion(getActivity());
        return true;
    }

    /**
     * Shows snackbar params with the default style, a duration value of 3000 and a single button
     * whose list and map arguments are empty.
     */
    private static boolean showSystemDialogWithButton(Context context, Preference preference) {
        NotifDialogs.show(context, NotifParams.NotifParamsFactory.snackbar("Toast from UserNotifManager", NotifStyles.DEFAULT_STYLE, 3000L,
                new DialogButton("titi", "", "button_primary", new ArrayList<>(), new HashMap<>())));
        return true;
    }

    /**
     * The summary is set on the captured preference from the incoming value, because the new value
     * is stored only after this listener returns true. The second parameter is the same preference
     * as passed by the listener.
     */
    private boolean onEnvironmentChanged(Preference preference, Preference p, Object object) {
        preference.setSummary(EnvironmentSummaries.getEnvironmentName(getActivity(), (String) object));

        return true;
    }

    /**
     * The value comes from a two-state preference, so it is cast to Boolean; returning true lets
     * the preference store it.
     */
    private static boolean onGhostModeChanged(Preference preference, Object object) {
        FeatureFlags.setGhostMode((Boolean) object);

        return true;
    }

    /**
     * Writes the static flag directly, so the change takes effect without reading the stored
     * preference back.
     */
    private static boolean onPlayerDebugChanged(Preference preference, Object object) {
        FeatureFlags.playerDebug = (Boolean) object;

        return true;
    }

    private static boolean onPlayerUnleashedChanged(Preference preference, Object object) {
        FeatureFlags.playerUnleashed = (Boolean) object;

        return true;
    }

    private boolean restartApp(Preference preference) {
        ProcessPhoenix.b(getActivity());
        return true;
    }

    private void setupClearCache() {
        findPreference("clear_cache")
            .setOnPreferenceClickListener(this::onClearCacheClicked);
    }

    private void setupClearCacheAndRestart() {
        findPreference("clear_cache_and_restart")
            .setOnPreferenceClickListener(this::onClearCacheAndRestartClicked);
    }

    private void setupContentOverflow() {
        findPreference("content_overflow")
            .setOnPreferenceChangeListener((preference, object) -> onContentOverflowChanged(preference, object));
    }

    private void setupCustomEnvironment() {
        Preference customEnvironment = findPreference("custom_environment");

        // Captures the preference so its own summary shows the newly entered environment.
        customEnvironment.setOnPreferenceChangeListener((preference, object) -> onCustomEnvironmentChanged(customEnvironment, preference, object));
    }

    private void setupEnvironment() {
        Preference environment = findPreference("environment");

        // Initial summary comes from the stored environment, with "Not overridden" passed as the
        // default text.
        environment.setSummary(EnvironmentSummaries.getEnvironmentNameOrDefault(getActivity(), "Not overridden"));
        environment.setOnPreferenceChangeListener((preference, object) -> onEnvironmentChanged(environment, preference, object));
    }

    private void setupGhostMode() {
        findPreference("ghost_mode")
            .setOnPreferenceChangeListener((preference, object) -> onGhostModeChanged(preference, object));
    }

    private void setupPlayerDebug() {
        findPreference("player_debug")
            .setOnPreferenceChangeListener((preference, object) -> onPlayerDebugChanged(preference, object));
    }

    private void setupPlayerUnleashed() {
        findPreference("player_unleashed")
            .setOnPreferenceChangeListener((preference, object) -> onPlayerUnleashedChanged(preference, object));
    }

    private void setupRestart() {
        findPreference("restart")
            .setOnPreferenceClickListener(this::restartApp);
    }

    /**
     * Removes every entry in the preferences returned by editPreferences, not just cached data.
     * apply updates the in-memory values immediately and writes to disk later.
     */
    private static void clearCache(Context context) {
        ContextPreferencesKt.editPreferences(context).clear().apply();
    }

    private boolean onClearCacheClicked(Preference preference) {
        Activity activity = getActivity();

        clearCache(activity);
        // Recreating right after apply works because the in-memory preferences are already empty,
        // so the rebuilt screen sees the cleared values.
        activity.recreate();

        return true;
    }

    private boolean onClearCacheAndRestartClicked(Preference preference) {
        Activity activity = getActivity();

        // Preferences are cleared before ProcessPhoenix.b receives the activity.
        clearCache(activity);
        ProcessPhoenix.b(activity);

        return true;
    }

    private static boolean onContentOverflowChanged(Preference preference, Object object) {
        FeatureFlags.contentOverflow = (Boolean) object;

        return true;
    }

    /**
     * Same as onEnvironmentChanged, but for the custom-environment entry.
     */
    private boolean onCustomEnvironmentChanged(Preference preference, Preference p, Object object) {
        preference.setSummary(EnvironmentSummaries.getEnvironmentName(getActivity(), (String) object));

        return true;
    }

    private static boolean showSystemDialog(Context context, Preference preference) {
        NotifDialogs.showNativeDialog(context, "Title", "System dialog from UserNotifManager");
        return true;
    }

    private static boolean showToast(Context context, Preference preference) {
        NotifDialogs.show(context, NotifParams.NotifParamsFactory.toast("Toast from UserNotifManager"));
        return true;
    }
}
