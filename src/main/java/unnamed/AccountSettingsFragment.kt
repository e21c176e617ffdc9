/*
 * Builds the TV account settings screen in code, once per onCreatePreferences call, and installs
 * it as the fragment's preference screen. The root screen holds a welcome badge, one entry per
 * legal link and a consent entry, followed by a settings category and a version category. Which
 * entries appear depends on the cached user (premium or VIP, password set, logged in), on whether
 * a parental control URL is configured, and on device and API level. Each click handler either
 * opens another screen, pushes a sub-fragment through the parent SettingsFragment, or logs out.
 * One entry is added later, from the second lambda given to AsyncRunner.execute.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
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
import tv.molotov.android.ui.tv.settings.SettingsFragment
import tv.molotov.android.ui.tv.settings.RecommendationChannelsSettingsFragment as TvOptionsFragment
import tv.molotov.android.ui.widget.BadgePreference
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.UserType
import tv.molotov.model.reference.LegalLink
import tv.molotov.network.api.MolotovApiConfig

/**
 * Must be hosted inside a SettingsFragment: the TV options and video handlers cast parentFragment
 * to it without a check, so any other parent throws ClassCastException on click.
 */
class AccountSettingsFragment : LeanbackPreferenceFragment() {

    /**
     * Both are injected lazily, so they resolve on first access: consentManager only when the
     * consent entry is clicked, and appInfos when the version entry is built.
     */
    private val consentManager by inject<ConsentManager>()
    private val appInfos by inject<AppInfos>()
    /**
     * Cancelled in onDestroyView. Because it uses a SupervisorJob, a failing child would not
     * cancel its siblings.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Display order follows call order, because each addPreference appends to its group.
     * Everything added to screen before settingsCategory appears above the category headers.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val preferenceManager = preferenceManager
        // This themed context is used to create every preference below, and it is passed to the
        // legal entries as their styled context.
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        screen.setTitle(R.string.tv_settings_account)

        addBadgePreference(preferenceManager, parentPref = screen)
        addLegalPreferences(preferenceManager, styledContext = context, preferenceScreen = screen)

        addConsentPreference(preferenceManager, parentPref = screen)

        val settingsCategory = PreferenceCategory(preferenceManager.context)
        settingsCategory.setTitle(R.string.tv_settings_category)
        screen.addPreference(settingsCategory)

        // The options entry is offered only to premium or VIP users.
        if (UserCache.isPremiumOrVip()) {
            addOptionsPreference(preferenceManager, settingsCategory)
        }

        // A URL that is empty or only whitespace hides the parental control entry entirely.
        if (!MolotovApiConfig.parentalControlUrl.isBlank()) {
            val parentalControlPref = preferenceManager.createPreferenceScreen(context)
            parentalControlPref.setTitle(R.string.tv_settings_parental_control)
            // Despite its name, onTermsClicked opens the parental control URL through the router.
            parentalControlPref.setOnPreferenceClickListener(this::onTermsClicked)
            settingsCategory.addPreference(parentalControlPref)
        }

        // The TV options entry is added later to the same category, so with the group's default
        // ordering by addition it lands after the logout entry.
        addDeferredPreference(preferenceManager, settingsCategory)
        addCreatePasswordPreference(preferenceManager, parentPref = settingsCategory)

        val tvOptionsPref = preferenceManager.createPreferenceScreen(context)
        tvOptionsPref.setTitle(R.string.tv_settings_video)
        tvOptionsPref.setOnPreferenceClickListener(this::onOpenPreferenceFragment)
        settingsCategory.addPreference(tvOptionsPref)

        addLogoutPreference(preferenceManager, parentPref = settingsCategory)

        val versionCategory = PreferenceCategory(preferenceManager.context)
        versionCategory.setTitle(R.string.tv_settings_version_category)
        screen.addPreference(versionCategory)

        addVersionPreference(preferenceManager, parentPref = versionCategory)

        // Assigning here installs the screen. The deferred entry is then added to
        // settingsCategory, which is already part of this screen.
        preferenceScreen = screen
    }

    /**
     * Returns the group's addPreference result. This runs as the second lambda passed to
     * AsyncRunner.execute.
     */
    private fun addTvOptionsPreference(manager: PreferenceManager, parentPref: PreferenceCategory): Boolean {
        val preference = manager.createPreferenceScreen(manager.context).apply {
            key = "pref_tv_options"
            setTitle(R.string.tv_settings_tv_options)
            setOnPreferenceClickListener(::onTvOptionsClicked)
        }
        return parentPref.addPreference(preference)
    }

    /**
     * TvOptionsFragment is an import alias for RecommendationChannelsSettingsFragment. Returning
     * true marks the click as handled.
     */
    private fun onTvOptionsClicked(it: Preference): Boolean {
        (parentFragment as SettingsFragment).startPreferenceFragment(TvOptionsFragment())
        return true
    }

    private fun onTermsClicked(it: Preference): Boolean {
        App.router.openUrl(activity, MolotovApiConfig.parentalControlUrl)
        return true
    }

    private fun onOpenPreferenceFragment(it: Preference): Boolean {
        (parentFragment as SettingsFragment).startPreferenceFragment(TvVideoSettingsFragment())
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun addConsentPreference(
            manager: PreferenceManager,
            parentPref: PreferenceScreen,
    ) {
        // The consent entry is appended to the root screen, after the legal links.
        manager.createPreferenceScreen(manager.context)
                .apply {
                    setTitle(R.string.tv_settings_consent)
                    setOnPreferenceClickListener(::onConsentClicked)
                }.also(parentPref::addPreference)
    }

    /**
     * If the host is not an AppCompatActivity, the click does nothing but is still reported as
     * handled.
     */
    private fun onConsentClicked(it: Preference): Boolean {
        (activity as? AppCompatActivity)?.let {
            consentManager.showConsentPreferences(it)
        }
        return true
    }

    private fun addCreatePasswordPreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        val user = UserCache.getUser()
        // A missing cached user, or one who already has a password, gets no create-password entry.
        if (user == null || user.hasPassword) {
            return
        }

        manager.createPreferenceScreen(manager.context)
            .apply {
                key = "pref_create_password"
                setTitle(R.string.tv_settings_create_password)
                // The lambda captures both the group and the new screen (this inside apply), so
                // the click handler can remove this exact entry.
                setOnPreferenceClickListener { onCreatePasswordClicked(parentPref, this, it) }
            }.also(parentPref::addPreference)
    }

    private fun onCreatePasswordClicked(parentPref: PreferenceGroup, pref: PreferenceScreen, it: Preference): Boolean {
        App.getCrashReporter().openPasswordCreation(activity)
        // The entry is removed as soon as password creation is opened, without waiting for its
        // outcome. It returns only when onCreatePreferences runs again.
        parentPref.removePreference(pref)
        return true
    }

    private fun addLogoutPreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        // Only logged-in users see the logout entry.
        if (!UserCache.isLoggedInSafely()) {
            return
        }

        manager.createPreferenceScreen(manager.context)
                .apply {
                    key = "pref_logout"
                    setTitle(R.string.tv_settings_logout)
                    // The summary shows the profile name, or nothing when getProfile returns null.
                    summary = LoginUtils.getProfile(manager.context)?.name
                    setOnPreferenceClickListener { onLogoutClicked(manager, it) }
                }.also(parentPref::addPreference)
    }

    private fun onLogoutClicked(manager: PreferenceManager, it: Preference): Boolean {
        LoginUtils.logout(manager.context, true, "Logout button clicked")
        return true
    }

    private fun addOptionsPreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        manager.createPreferenceScreen(manager.context)
                .apply {
                    key = "pref_tv_options"
                    setTitle(R.string.tv_settings_options)
                    setOnPreferenceClickListener(::onOptionsClicked)
                }.also(parentPref::addPreference)
    }

    private fun onOptionsClicked(it: Preference): Boolean {
        // Builds the listing context with the id "options" and sets fromSettings, so the opened
        // screen knows it was reached from settings.
        val listingContext = ActionUtils.buildContext("options").apply {
            fromSettings = true
        }

        App.getCrashReporter().openOptions(activity, listingContext)
        return true
    }

    private fun addVersionPreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        manager.createPreferenceScreen(manager.context)
                .apply {
                    setTitle(R.string.tv_settings_version)
                    // The summary is formatted as v, the version name, then the version code in
                    // parentheses, using the default locale for the number.
                    summary = String.format(Locale.getDefault(), "v%s (%d)", appInfos.versionName, appInfos.versionCode)
                    // This is an identity check against the VIP constant. Other users still see
                    // the version entry, but without a click listener.
                    if (UserCache.getUserType2() === UserType.VIP) {
                        setOnPreferenceClickListener(::onVersionClicked)
                    }
                }.also(parentPref::addPreference)
    }

    private fun onVersionClicked(it: Preference): Boolean {
        App.router.openVersionInfo(activity)
        return true
    }

    private fun addLegalPreferences(
            prefManager: PreferenceManager,
            styledContext: Context,
            preferenceScreen: PreferenceScreen,
    ) {

        // With no cached legal response, no legal entries are added at all.
        val response = ReferenceCache.getLegalResponse() ?: return

        for (key in response.keys) {
            // Keys that map to null are skipped.
            val link = response[key] ?: continue
            val title = link.legalLinkTitle(key, prefManager.context)

            // A link is shown only when both its computed title and its URL are non-empty.
            if (title.isNullOrEmpty() || link.url.isNullOrEmpty()) {
                continue
            }

            prefManager.createPreferenceScreen(styledContext)
                    .apply {
                        setTitle(title)
                        // The lambda captures this iteration's link and title, so each entry opens
                        // its own URL.
                        setOnPreferenceClickListener { onLegalLinkClicked(styledContext, link, title, it) }
                    }.also(preferenceScreen::addPreference)
        }
    }

    private fun onLegalLinkClicked(styledContext: Context, link: LegalLink, title: String, it: Preference): Boolean {
        App.getCrashReporter().openWebView(styledContext, link.url, title)
        // Returning false leaves the click unhandled, so the preference's default click processing
        // still runs after the web view is opened.
        return false
    }

    private fun addBadgePreference(manager: PreferenceManager, parentPref: PreferenceGroup) {
        val preference = BadgePreference(manager.context)
        // With no cached user, the welcome string is formatted with an empty display name.
        val welcome = resources.getString(R.string.tv_settings_welcome_user, UserCache.getUser()?.displayName.orEmpty())

        preference.setTitleText(welcome)
        preference.setUserType(UserCache.getUserBadgeType2())

        parentPref.addPreference(preference)
    }

    private fun addDeferredPreference(manager: PreferenceManager, parentPref: PreferenceCategory) {
        // Skipped when the hardware check reports that device, or below API 26 (O).
        if (HardwareUtils.isAmazonDevice || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // With a null database, nothing is scheduled and the TV options entry never appears.
        if (App.database != null) {
            // The database read and the step that appends the TV options entry are passed to
            // AsyncRunner.execute as two separate lambdas.
            AsyncRunner.execute(
                    { prefetchDatabase() },
                    { addTvOptionsPreference(manager, parentPref) }
            )
        }
    }

    private fun prefetchDatabase() {
        // Reads every row from the recommendation channel DAO.
        val preferenceRoomEntities = App.database.recommendationChannelDao().findAll()

        if (preferenceRoomEntities.isEmpty()) {
        }
    }

    override fun onDestroyView() {
        // The scope is cancelled before super tears the view down.
        scope.cancel("View has been destroyed")

        super.onDestroyView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the root view with the settings background colour, resolved through the themed
        // preference context.
        view.setBackgroundColor(ContextCompat.getColor(preferenceManager.context, R.color.tv_settings_background))
    }

    companion object
}
