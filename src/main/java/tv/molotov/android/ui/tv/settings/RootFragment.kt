/*
 * Builds the TV settings preference screen in code, with no XML. onCreatePreferences creates a
 * root screen and adds a badge row, legal links and an about row. It then adds an account category
 * and a miscellaneous category and installs the result. Each add helper creates a row from the
 * PreferenceManager's context and attaches a click listener that acts through App's navigator, the
 * consent manager or the parent SettingsFragment. Which rows appear depends on UserCache state
 * read when the screen is built: VIP status, login, password and badge type. The devices row
 * depends on a database query that goes through AsyncHelper.
 */
package tv.molotov.android.ui.tv.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.ui.widget.BadgePreference
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.UserType
import tv.molotov.model.reference.LegalLink
import tv.molotov.network.api.MolotovApiConfig
import unnamed.AsyncHelper
import unnamed.InternalOptionsFragment
import unnamed.LegalStore
import unnamed.LinkFactory
import unnamed.ProfileHelper
import unnamed.R
import unnamed.TvOptionsFragment
import unnamed.UserCache

class RootFragment : LeanbackPreferenceFragment() {

    companion object

    /**
     * This scope is tied to the view and is cancelled in onDestroyView; once cancelled, any
     * coroutine launched in it is cancelled immediately.
     */
    private val coroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val consentManager: ConsentManager by inject()
    private val appInfos: AppInfos by inject()

    private fun addAboutPreference(manager: PreferenceManager, screen: PreferenceScreen) {
        val context = manager.context
        val pref: Preference = manager.createPreferenceScreen(context)
        pref.title = context.getString(R.string.settings_about)
        // Despite the settings_about title, clicking this row opens the consent preferences.
        pref.setOnPreferenceClickListener { onConsentClicked(it) }
        screen.addPreference(pref)
    }

    private fun onConsentClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        // The consent screen needs an AppCompatActivity; with any other activity, or none, the
        // click is still reported as handled and nothing opens.
        val activity = this@RootFragment.activity as? AppCompatActivity
        if (activity != null) {
            consentManager.showConsentPreferences(activity)
        }
        return true
    }

    private fun addCreatePasswordPreference(manager: PreferenceManager,
                                            parentPref: PreferenceGroup) {

        val user = UserCache.getUser()
        // This row appears only when a cached user exists and has no password; a null user gets no
        // row.
        if (user != null && !user.hasPassword) {
            val context = manager.context
            val pref: PreferenceScreen = manager.createPreferenceScreen(context)
            pref.key = "pref_create_password"
            pref.title = context.getString(R.string.settings_create_password)
            pref.setOnPreferenceClickListener { onCreatePasswordClicked(parentPref, pref, it) }
            parentPref.addPreference(pref)
        }
    }

    private fun onCreatePasswordClicked(parentPref: PreferenceGroup,
                                        pref: PreferenceScreen,
                                        @Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {

        App.getNavigator().showCreatePassword(activity)
        // The row is removed as soon as navigation starts, so this screen stops offering it until
        // the preferences are rebuilt.
        parentPref.removePreference(pref)
        return true
    }

    private fun addLogoutPreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        // add logout prefs only if we are in authenticated mode
        if (!UserCache.isLoggedInSafely()) return
        val context = manager.context

        val pref: Preference = manager.createPreferenceScreen(context)
        pref.key = "pref_logout"
        pref.setTitle(R.string.settings_logout)
        val profile = ProfileHelper.getCurrentProfile(context)
        // The summary shows the current profile's display name, or nothing when there is no
        // profile.
        pref.summary = profile?.displayName
        pref.setOnPreferenceClickListener { onLogoutClicked(manager, it) }
        parentPref.addPreference(pref)
    }

    private fun onLogoutClicked(manager: PreferenceManager,
                                @Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {

        ProfileHelper.logout(manager.context, true, "Logout button clicked")
        return true
    }

    private fun addTvOptionsPreference(manager: PreferenceManager,
                                       parentPref: PreferenceGroup) {

        val context = manager.context
        val pref: Preference = manager.createPreferenceScreen(context)
        // The devices row in addDeviceSettings uses this same key.
        pref.key = "pref_tv_options"
        pref.setTitle(R.string.tv_settings_options_title)
        pref.setOnPreferenceClickListener { onTvOptionsClicked(it) }
        parentPref.addPreference(pref)
    }

    private fun onTvOptionsClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        // Navigation goes through a link built from "options", not by opening a fragment directly.
        val url = LinkFactory.create("options")
        App.getNavigator().navigate(activity, url)
        return true
    }

    private fun addVersionPreference(manager: PreferenceManager,
                                     parentPref: PreferenceGroup) {

        val context = manager.context
        val pref: Preference = manager.createPreferenceScreen(context)
        pref.setTitle(R.string.settings_version)

        // The default locale is used for formatting; for example, versionName 3.1.0 and
        // versionCode 310 give "v3.1.0 (310)".
        pref.summary = "v%s (%d)".format(
            Locale.getDefault(),
            appInfos.versionName,
            appInfos.versionCode
        )

        // VIP users only
        if (UserCache.getUserType2() === UserType.VIP) {
            // Users of any other type see the row with no click action; for VIP users the handler
            // opens the debug menu.
            pref.setOnPreferenceClickListener { onVersionClicked(it) }
        }

        parentPref.addPreference(pref)
    }

    private fun onVersionClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        App.navigator.showDebugMenu(activity)
        return true
    }

    // BEGIN :: Legal links

    private fun addLegalLinks(manager: PreferenceManager, context: Context, screen: PreferenceScreen) {

        // With no stored legal response, no legal rows are added at all.
        val sharedPrefs = LegalStore.getLegalResponse() ?: return

        for (key in sharedPrefs.keys) {
            val legalLink = sharedPrefs[key]
            // An entry is skipped if it is null or if its title or URL is null or empty; rows
            // follow the map's key iteration order.
            if (legalLink?.title.isNullOrEmpty() || legalLink?.url.isNullOrEmpty()) {
                continue
            }

            val pref = manager.createPreferenceScreen(context)
            // legalLink cannot be null at this point, because the check above skips null entries.
            pref.title = legalLink?.title
            pref.setOnPreferenceClickListener { onLegalLinkClicked(context, legalLink, it) }
            screen.addPreference(pref)
        }
    }

    private fun onLegalLinkClicked(context: Context,
                                   legalLink: LegalLink?,
                                   @Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {

        val navigator = App.getNavigator()
        navigator.openWebView(context, legalLink?.url, legalLink?.title)
        // Unlike the other handlers, this returns false, so the click is reported to the
        // preference framework as not handled.
        return false
    }

    // END :: Legal links

    private fun addBadgePreference(manager: PreferenceManager, parentPref: PreferenceGroup) {

        val context = manager.context
        // The badge row is a custom BadgePreference; its label and badge type are set before it
        // joins the group.
        val pref = BadgePreference(context)
        val user = UserCache.getUser()
        // A null user or display name leaves the name empty in the label.
        val label = resources.getString(R.string.settings_badge_label, user?.displayName.orEmpty())
        pref.label = label

        // Init badge type.
        val badgeType = UserCache.getUserBadgeType2()
        pref.badgeType = badgeType

        parentPref.addPreference(pref)
    }

    private fun addDeviceSettings(manager: PreferenceManager, category: PreferenceCategory) {

        // The devices row requires hardware that is not legacy, API level 26 (O) or higher, and an
        // existing App.database.
        if (!HardwareUtils.isLegacyDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (App.database != null) {
                // DB check
                AsyncHelper.execute({ App.database.deviceDao().findAll().isEmpty() }) {
                    // The query yields true when the device table is empty, and then nothing is
                    // added, so the row appears only when at least one device is stored. Depending
                    // on when AsyncHelper delivers this result, the row may land after rows added
                    // later in onCreatePreferences.
                    if (it) return@execute
                    val context = manager.context
                    val newPref: Preference = manager.createPreferenceScreen(context)
                    newPref.setKey("pref_tv_options")
                    newPref.setTitle(R.string.settings_devices)
                    newPref.setOnPreferenceClickListener { onTvOptionsPreferenceClicked(it) }
                    category.addPreference(newPref)
                }
            }
        }
    }

    /**
     * The parent fragment must be a SettingsFragment; otherwise the cast throws when this row is
     * clicked.
     */
    private fun onTvOptionsPreferenceClicked(
        @Suppress("UNUSED_PARAMETER") preference: Preference
    ): Boolean {
        (parentFragment as SettingsFragment).startPreferenceFragment(TvOptionsFragment())
        return true
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        // The help URL comes from MolotovApiConfig; onCreatePreferences adds this row only when
        // that URL is not blank.
        App.navigator.openUrl(
            activity,
            MolotovApiConfig.helpUrl
        )
        return true
    }

    /**
     * This opens InternalOptionsFragment inside the parent SettingsFragment and relies on the same
     * parent-type cast as the devices row.
     */
    private fun onSubSettingsClicked(@Suppress("UNUSED_PARAMETER") preference: Preference): Boolean {
        (parentFragment as SettingsFragment).startPreferenceFragment(InternalOptionsFragment())
        return true
    }

    /**
     * The order of the add calls sets the row order. First come the badge, legal links and about
     * rows. The account category follows: VIP options, help, devices, create password, sub
     * options, logout. The miscellaneous category holds the version row. The bundle and rootKey
     * arguments are not used.
     */
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {

        val manager: PreferenceManager = preferenceManager
        val context = manager.context
        val screen: PreferenceScreen = manager.createPreferenceScreen(context)
        screen.setTitle(R.string.settings_title)

        // Profile info
        addBadgePreference(manager, screen)

        // BEGIN :: Legal links
        addLegalLinks(manager, context, screen)
        // END :: Legal links

        addAboutPreference(manager, screen)

        // BEGIN :: Account / Help

        val accountPref = PreferenceCategory(manager.context)
        accountPref.setTitle(R.string.settings_account_section)
        // The category joins the screen before any rows are added to it, so its children attach to
        // a hierarchy that already has a PreferenceManager.
        screen.addPreference(accountPref)

        // Only VIP users get the TV options link row.
        val isVip = UserCache.isVip()
        if (isVip) {
            addTvOptionsPreference(manager, accountPref)
        }

        // The help row is shown only when helpUrl contains at least one non-whitespace character.
        if (!MolotovApiConfig.helpUrl.isBlank()) {
            val pref = manager.createPreferenceScreen(context)
            pref.setTitle(R.string.settings_help)
            pref.setOnPreferenceClickListener { onHelpClicked(it) }
            accountPref.addPreference(pref)
        }

        addDeviceSettings(manager, accountPref)

        // The create-password row comes after the devices call, but an async devices row may still
        // end up below it.
        addCreatePasswordPreference(manager, accountPref)

        // show sub settings
        val sub = manager.createPreferenceScreen(context)
        // The sub-options row is added for every user, whatever their type or login state.
        sub.setTitle(R.string.settings_sub_options)
        sub.setOnPreferenceClickListener { onSubSettingsClicked(it) }
        accountPref.addPreference(sub)

        // Logout comes last in the account category and appears only for a logged-in user.
        addLogoutPreference(manager, accountPref)

        // END :: Account / Help

        // BEGIN :: Miscellaneous

        val miscPref = PreferenceCategory(manager.context)
        miscPref.setTitle(R.string.settings_misc)
        // The category is attached before its version row is added, the same order as the account
        // category.
        screen.addPreference(miscPref)

        // The screen is installed only after all rows that are added synchronously are in place.
        addVersionPreference(manager, miscPref)

        // END :: Miscellaneous

        preferenceScreen = screen
    }

    override fun onDestroyView() {
        // The scope is cancelled before the base class tears down the view. Because the scope is
        // created once per fragment, a recreated view gets the cancelled scope.
        coroutineScope.cancel("View has been destroyed")
        super.onDestroyView()
    }
}
