/*
 * Builds the profile settings screen from an XML preference resource and connects its entries to
 * navigation actions. onCreatePreferences records the page view, inflates the preferences, and
 * then does the rest only while the fragment has an activity. That rest covers click handlers, the
 * version summary, conditional visibility and the legal links added at runtime. Entries that open
 * web pages go through bindWebViewPref, which builds the URI once and hands it to the app
 * navigator with a resource title. Several entries are shown or hidden based on cached user and
 * init data read when binding happens.
 */
package tv.molotov.android.mobile.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceCategory
import java.util.Locale
import tv.molotov.android.App
import unnamed.TrackPageTracker as PageTracker
import tv.molotov.android.ui.FragmentHolderActivity
import tv.molotov.android.utils.BandwidthSettings
import tv.molotov.android.utils.LoginUtils
import tv.molotov.android.utils.UrlBuilder
import unnamed.ApiParams
import tv.molotov.app.R as AppResources
import unnamed.UserCache
import unnamed.InitChecks
import unnamed.TrackPages

class ProfileFragment : BaseSettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        PageTracker.track(TrackPages.SETTINGS)
        addPreferencesFromResource(AppResources.xml.profile_settings)

        // When there is no activity, the preferences are still inflated but get no listeners,
        // summaries or visibility changes.
        activity?.let { activity ->
            bindProfile(activity)

            bindWebViewPref(activity, AppResources.id.pref_key_billing, AppResources.id.pref_title_billing, "%s/account/payment")
            bindWebViewPref(activity, AppResources.id.pref_key_parental, AppResources.id.pref_title_parental, "%s/account/parental-control")
            bindWebViewPref(activity, AppResources.id.pref_key_storage, AppResources.id.pref_title_storage, "%s/account/storage")
            bindWebViewPref(activity, AppResources.id.pref_key_europe, AppResources.id.pref_title_europe, "%s/travel")

            // One navigator is captured for most handlers, while the options handler looks it up
            // again when clicked.
            val appNavigator = App.appNavigator()

            bindClickAction(AppResources.id.pref_key_options) {
                val pageDescriptor = ApiParams.createPageDescriptor("options", "v2/me/options")
                App.appNavigator().openPage(activity, pageDescriptor)
            }

            bindClickAction(AppResources.id.pref_key_molotov_link) {
                appNavigator.openDeviceLink(activity)
            }

            bindClickAction(AppResources.id.pref_key_devices) {
                appNavigator.openDevices(activity, combineMode = false)
            }

            bindClickAction(AppResources.id.pref_key_bandwidth) {
                BandwidthSettings.open(activity)
            }

            // The holder activity receives the clicked entry's title and the fully qualified class
            // name of SettingsDetailFragment as extras.
            bindClickAction(AppResources.id.pref_key_video) { pref ->
                val intent = Intent(activity, FragmentHolderActivity::class.java)
                intent.putExtra("title", pref.title)
                intent.putExtra("fragment_name", SettingsDetailFragment::class.java.name)
                activity.startActivity(intent)
            }

            bindClickAction(AppResources.id.pref_key_tv) {
                appNavigator.openUrl(activity, "https://www.streaming.example/tv")
            }

            bindClickAction(AppResources.id.pref_key_help) {
                appNavigator.openWebPage(activity, "http://aide.streaming.example/", activity.getString(AppResources.id.menu_help))
            }

            bindCreatePassword(activity)

            bindClickAction(AppResources.id.pref_key_logout) {
                LoginUtils.logout(activity, fromUser = true, reason = "Logout button clicked")
            }

            val appInfo = App.appInfo()
            findPreferenceByKey(AppResources.id.pref_key_app_version)?.apply {
                // For versionName "3.1.0" and versionCode 120 this gives "v3.1.0 (120)", and the
                // default locale controls how the digits are formatted.
                summary = String.format(
                    Locale.getDefault(),
                    "v%s (%d)",
                    appInfo.versionName,
                    appInfo.versionCode)
            }

            findPreferenceByKey(AppResources.id.pref_key_notification_center)?.let { preference ->
                val url = appInfo.notificationCenterUrl
                // A null, empty or whitespace-only URL hides the entry. Otherwise visibility is
                // set explicitly, so whatever the XML declares does not matter.
                if (url.isNullOrBlank()) {
                    preference.isVisible = false
                } else {
                    preference.isVisible = true
                    preference.setOnPreferenceClickListener {
                        appNavigator.openNotificationCenter(activity)
                        true
                    }
                }
            }

            bindLegalLinks()
        }
    }

    private fun bindLegalLinks() {
        // The legal key must exist in the inflated XML as a PreferenceCategory, because this cast
        // has no null or type fallback.
        val category = findPreferenceByKey(AppResources.id.pref_key_legal) as PreferenceCategory
        val legalLinks = InitChecks.legalResponse()
        // When there is no legal response, the whole category is hidden and nothing is added.
        if (legalLinks == null) {
            category.isVisible = false
            return
        }

        // The map key is ignored, and one new Preference is appended for each entry in iteration
        // order.
        for ((_, legalLink) in legalLinks) {
            Preference(context).apply {
                title = legalLink.title
                setOnPreferenceClickListener {
                    // The context is read when the click happens, not at bind time. If the
                    // fragment is detached by then, nothing opens, but the click still counts as
                    // handled.
                    this@ProfileFragment.context?.let { context ->
                        val appNavigator = App.appNavigator()
                        appNavigator.openWebPage(context, legalLink.url, legalLink.title)
                    }
                    true
                }
                category.addPreference(this)
            }
        }
    }

    // =====================================================================================================================

    private fun bindCreatePassword(activity: Activity) {
        findPreferenceByKey(AppResources.id.pref_key_create_password)?.let { preference ->
            val currentUser = UserCache.getUser()
            // The entry is shown only for a cached user without a password.
            if (currentUser == null || currentUser.hasPassword) {
                // No user or the user already has a password, no need to display the field
                preference.isVisible = false
                return
            }

            preference.setOnPreferenceClickListener {
                App.appNavigator().openCreatePassword(activity)
                // The entry is hidden once the create-password screen is opened, and only a later
                // bind can show it again.
                preference.isVisible = false
                true // Click handled
            }
        }
    }

    // =====================================================================================================================

    private fun bindProfile(context: Context) {
        // Binding goes through the shared helper first. If the key is missing the result is null
        // and the title is left alone.
        val pref = bindWebViewPref(context, AppResources.id.pref_key_profile, AppResources.id.pref_title_profile, "%s/account/profile")
        pref?.let {
            val currentUser = UserCache.getUser()
            // The static title is replaced with the display name, which becomes null when no user
            // is cached.
            it.title = currentUser?.displayName
        }
    }

    // =====================================================================================================================

    private fun bindWebViewPref(context: Context, keyId: Int, titleId: Int, urlFormat: String): Preference? {
        // Here url holds the resolved title string, which is passed as the page title.
        val url = context.getString(titleId)
        // The URI is built once at bind time from a pattern such as "%s/account/payment", so every
        // click reuses that value.
        val uri = UrlBuilder.build(context, urlFormat)
        // Returns whatever bindClickAction returns, so callers can adjust the same preference
        // afterwards.
        return bindClickAction(keyId, { App.appNavigator().openWebPage(context, uri, url) })
    }

    // =====================================================================================================================

    override fun onDestroyView() {
        // Only delegates to the superclass.
        super.onDestroyView()
    }

    // =====================================================================================================================

    companion object {
    }
}
