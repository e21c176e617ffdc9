/*
 * Builds a profile screen: a header with the logged-in user's avatar, name and recommendation
 * text, above a vertical list of action rows held by ProfileAdapter. onCreateView binds the views.
 * onViewCreated then creates the adapter, fills the header and menu, and only then attaches the
 * adapter to the RecyclerView. The menu is built in a fixed order of account, support, legal and
 * app sections, separated by empty items. Whether a row appears depends on the user cache, the app
 * store, configured URLs and the user's badge and password, and each row's click lambda opens a
 * web view, another activity or a navigation target.
 */
package tv.molotov.android.ui.mobile.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.App
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.User
import tv.molotov.model.business.UserBadgeType
import tv.molotov.model.business.UserType
import tv.molotov.model.business.build
import tv.molotov.model.business.getUrl
import tv.molotov.navigation.Navigator
import tv.molotov.android.tech.navigation.Navigator as CrashReporter
import org.koin.android.ext.android.get
import tv.molotov.network.api.MolotovApiConfig
import unnamed.ActionItem
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.ActionUtils
import unnamed.R
import unnamed.UserCache
import unnamed.LoginUtils
import unnamed.NavigationTarget
import unnamed.OfferUrls
import unnamed.ProfileAdapter
import unnamed.ReferenceCache
import unnamed.PageDescriptorExtras
import tv.molotov.android.utils.ToolbarUtils
import unnamed.legalLinkTitle
import unnamed.loadImage
import unnamed.setSpannedTextOrGone
import unnamed.simpleClassName

class ProfileFragment : Fragment() {
    /**
     * These lateinit views are assigned in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: ProfileAdapter
    private lateinit var vgUserProfile: ViewGroup
    private lateinit var ivProfile: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvRecommendations: TextView

    /**
     * Resolved through Koin on first access only, and only the consent row's click reads it;
     * SYNCHRONIZED gives concurrent first reads a single instance.
     */
    private val consentManagerLazy: Lazy<ConsentManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<ConsentManager>()
        }

    private val consentManager: ConsentManager
        get() = consentManagerLazy.value

    private val appInfosLazy: Lazy<AppInfos> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<AppInfos>()
        }

    private val appInfos: AppInfos
        get() = appInfosLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_profile, container, false)
        // Each lookup is forced with !!, so a layout missing one of these ids fails here with a
        // NullPointerException.
        recycler = v.findViewById<RecyclerView>(R.id.Z6)!!
        vgUserProfile = v.findViewById<ViewGroup>(R.id.xa)!!
        ivProfile = v.findViewById<ImageView>(R.id.i3)!!
        tvName = v.findViewById<TextView>(R.id.f9)!!
        tvRecommendations = v.findViewById<TextView>(R.id.v9)!!

        recycler.layoutManager = LinearLayoutManager(activity)
        // The cast accepts a null activity but throws ClassCastException if the host is not an
        // AppCompatActivity.
        ToolbarUtils.setupToolbar(activity as AppCompatActivity?, v.findViewById<Toolbar>(R.id.e8))

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter is made each time the view is created, so a rebuilt view gets a new menu
        // rather than rows appended to the old one.
        adapter = ProfileAdapter()
        bindProfileHeader()
        populateMenu()
        recycler.adapter = adapter
    }

    private fun bindProfileHeader() {
        // Logged-out users get no header, and the rest of the method is skipped.
        if (!UserCache.isLoggedInSafely()) {
            vgUserProfile.isGone = true
            return
        }

        vgUserProfile.isVisible = true
        // context!! throws if the fragment is detached. Every later read of the profile uses safe
        // calls, so a null profile gives a null image URL and a null name.
        val profile = LoginUtils.getProfile(context!!)
        val placeholder = R.drawable.ic_placeholder_circle
        val imageUrl = profile?.imageBundle?.get("avatar").getUrl()
        ivProfile.loadImage(imageUrl, placeholder)
        tvName.text = profile?.displayName
        tvRecommendations.setSpannedTextOrGone(profile?.recommendationFormatter.build())
    }

    private fun populateMenu() {
        // Without an activity the menu stays empty. The crashReporter!! below throws if
        // App.crashReporter is unset, before any row is added.
        val activity = activity ?: return
        val crashReporter = App.crashReporter
        val user = UserCache.getUser()

        addAccountSection(activity, crashReporter!!)
        adapter.addEmptyItem()
        addSupportSection(crashReporter, activity)
        adapter.addEmptyItem()
        addLegalLinks()
        adapter.addEmptyItem()
        addAppSection(crashReporter, activity, user)
    }

    private fun addLegalLinks() {
        // With no cached legal response this returns early, so neither the legal rows nor the
        // consent row below are added.
        val legalLinks = ReferenceCache.getLegalResponse() ?: return
        val activity = requireActivity()
        for ((label, legalLink) in legalLinks) {
            // Entries whose title resolves to null or blank are skipped, so only labelled links
            // become rows.
            val labelText = legalLink.legalLinkTitle(label, requireContext()) ?: continue
            if (labelText.isNullOrBlank()) continue

            adapter.addItem(label, labelText) {
                App.getCrashReporter().openWebView(activity, legalLink.url, labelText, true)
            }
        }
        // The consent row always ends this section. The cast followed by !! throws
        // NullPointerException if the host is not an AppCompatActivity.
        adapter.addItem(getString(R.string.y2), getString(R.string.T2)) {
            consentManager.showConsentPreferences((requireActivity() as? AppCompatActivity)!!)
        }
        // The last index is the consent row just added.
        adapter.notifyItemChanged(adapter.items.size - 1)
    }

    /**
     * These extensions on CrashReporter let the click lambdas in addAppSection call them on the
     * navigator they were passed; their ActionItem parameter is unused.
     */
    private fun CrashReporter.onAccessibilityClicked(activity: FragmentActivity, it: ActionItem) {
        openWebView(activity, "https://help.example/hc/fr/articles/36298712020881-Accessibilite", activity.getString(R.string.O2))
    }

    private fun CrashReporter.onHelpCenterClicked(activity: FragmentActivity, it: ActionItem) {
        openWebView(activity, "https://help.example/", activity.getString(R.string.C1))
    }

    private fun addAppSection(
        navigator: CrashReporter,
        activity: FragmentActivity,
        user: User?
    ) {
        // Builds from a non-Google store get the travel link; the same check gates the storage
        // link in addAccountSection.
        if (appInfos.store != AppInfos.Store.GOOGLE) {
            val travelTitle = getString(R.string.C2)
            addLinkItem(travelTitle, getString(R.string.X2), "%s/travel")
        }
        val helpCenterTitle = getString(R.string.D2)
        adapter.addItem(
            helpCenterTitle, getString(R.string.Y2)
        ) { navigator.onHelpCenterClicked(activity, it) }
        val accessibilityTitle = getString(R.string.s2)
        adapter.addItem(
            accessibilityTitle, getString(R.string.O2)
        ) { navigator.onAccessibilityClicked(activity, it) }
        // A null user never gets this row, and neither does a user who already has a password.
        if (user != null && !user.hasPassword) {
            val mySecurityTitle = getString(R.string.z2)
            adapter.addItem(
                mySecurityTitle, getString(R.string.c)
            ) { onSecurityClicked(activity, it) }
        }
        val logoutTitle = getString(R.string.E2)
        adapter.addItem(
            logoutTitle, getString(R.string.g)
        ) { onLogoutClicked(activity, it) }
        // For example, versionName 5.1.0 and versionCode 510 give the subtitle v5.1.0 (510).
        val appVersionSubtitle = "v${appInfos.versionName} (${appInfos.versionCode})"
        // Only VIP users get a click handler; for everyone else the version row is added with a
        // null onClick.
        val onClick: ((ActionItem) -> Unit)? =
            if (UserCache.getUserType2() == UserType.VIP) ({ onVipClicked(navigator, activity, it) }) else null
        val appVersionTitle = getString(R.string.t2)
        adapter.addItem(appVersionTitle, getString(R.string.P2), subtitle = appVersionSubtitle, onClick = onClick)
    }

    private fun onVipClicked(navigator: CrashReporter, activity: FragmentActivity, it: ActionItem) {
        navigator.openVersionInfo(activity)
    }

    /**
     * Tapping the security row opens the password creation, then removes that same row from the list.
     */
    private fun onSecurityClicked(activity: FragmentActivity, it: ActionItem) {
        App.getCrashReporter().openPasswordCreation(activity)
        // The tapped row is removed as soon as the password screen is started, whatever the
        // outcome there.
        adapter.removeItem(it)
    }

    private fun addAccountSection(
        activity: FragmentActivity,
        navigator: CrashReporter
    ) {
        // The subtitle is the profile's display name, which is null when no profile is stored.
        // addProfileItem adds its own spacer and, for FREE users, an upgrade row.
        addProfileItem(
            activity,
            getString(R.string.J2),
            LoginUtils.getProfile(activity)?.displayName,
            UserCache.getUserBadgeType2(),
            "%s/account/profile"
        )
        adapter.addItem(
            getString(R.string.H2), getString(R.string.c3)
        ) { onOptionsClicked(activity, it) }
        addLinkItem(getString(R.string.w2), getString(R.string.R2), "%s/account/payment")
        // With no parental-control URL configured, the row falls back to a web link from the
        // account template; otherwise the navigator opens the configured URL.
        if (MolotovApiConfig.parentalControlUrl.isNullOrBlank()) {
            addLinkItem(getString(R.string.I2), getString(R.string.e3), "%s/account/parental-control")
        } else {
            adapter.addItem(
                getString(R.string.I2), getString(R.string.e3)
            ) { onParentalControlClicked(navigator, activity, it) }
        }

        // The notification row exists only when a URL is configured, and the click reads that URL
        // again at tap time.
        if (!MolotovApiConfig.notificationCenterUrl.isNullOrBlank()) {
            adapter.addItem(
                getString(R.string.G2), getString(R.string.b3)
            ) { onManageClicked(navigator, activity, it) }
        }

        if (appInfos.store != AppInfos.Store.GOOGLE) {
            addLinkItem(getString(R.string.L2), getString(R.string.i3), "%s/account/storage")
        }

        adapter.addItem(
            getString(R.string.A2), getString(R.string.V2)
        ) { onPreferencesClicked(navigator, activity, it) }
    }

    private fun onOptionsClicked(activity: FragmentActivity, it: ActionItem) {
        App.getCrashReporter().openOptions(activity, ActionUtils.buildContext("options"))
    }

    private fun onParentalControlClicked(navigator: CrashReporter, activity: FragmentActivity, it: ActionItem) {
        navigator.openParentalControlSettings(activity, MolotovApiConfig.parentalControlUrl)
    }

    private fun onPreferencesClicked(navigator: CrashReporter, activity: FragmentActivity, it: ActionItem) {
        navigator.openHome(activity, false)
    }

    private fun addSupportSection(
        navigator: CrashReporter,
        activity: FragmentActivity
    ) {
        adapter.addItem(
            getString(R.string.F2), getString(R.string.Z2)
        ) { onOpenAccountClicked(navigator, activity, it) }
        adapter.addItem(
            getString(R.string.v2), getString(R.string.U2)
        ) { onContactClicked(navigator, it) }
        adapter.addItem(
            getString(R.string.M2), getString(R.string.n2)
        ) { onVideoSettingsClicked(activity, it) }
    }

    private fun onVideoSettingsClicked(activity: FragmentActivity, item: ActionItem) {
        val videoSettingsIntent = Intent(activity, VideoSettingsActivity::class.java)
        // The tapped row's title goes into the intent's "title" extra.
        videoSettingsIntent.putExtra("title", item.title)
        activity.startActivity(videoSettingsIntent)
    }

    private fun onContactClicked(navigator: CrashReporter, it: ActionItem) {
        // This uses requireActivity rather than a captured activity, so a tap after the fragment
        // detaches throws IllegalStateException.
        navigator.openHelp(requireActivity())
    }

    private fun onOpenAccountClicked(navigator: CrashReporter, activity: FragmentActivity, it: ActionItem) {
        navigator.openAccount(activity)
    }

    private fun onManageClicked(navigator: CrashReporter, activity: FragmentActivity, it: ActionItem) {
        navigator.openUrl(activity, MolotovApiConfig.notificationCenterUrl)
    }

    private fun onLogoutClicked(activity: FragmentActivity, it: ActionItem) {
        LoginUtils.logout(activity, true, "Logout button clicked")
    }

    private fun addLinkItem(title: String, subtitle: String, urlTemplate: String) {
        // With no context, the row is not added at all. Note that the row's subtitle, not its
        // title, becomes the web view title.
        val context = context ?: return
        adapter.addItem(
            title,
            subtitle,
            onClick = { onLinkItemClicked(context, urlTemplate, subtitle, it) }
        )
    }

    private fun onLinkItemClicked(
        context: Context,
        urlTemplate: String,
        title: String?,
        it: ActionItem
    ) {
        // A template such as "%s/account/payment" is handed with the context to
        // OfferUrls.getNavigationUrl, and the URL it returns is opened.
        val url = OfferUrls.getNavigationUrl(context, urlTemplate)
        App.getCrashReporter().openWebView(context, url, title)
    }

    private fun addProfileItem(
        activity: FragmentActivity,
        title: String,
        subtitle: String?,
        userBadgeType: UserBadgeType,
        urlTemplate: String
    ) {
        adapter.addItem(title,
            subtitle,
            subtitleFormatter = resolveBadgeFormatter(activity),
            userBadgeType = userBadgeType
        ) { onProfileItemClicked(urlTemplate, subtitle, it) }

        // FREE users get a second row with the same title, the upgrade colour and a PREMIUM badge.
        if (userBadgeType == UserBadgeType.FREE) {
            adapter.addItem(title, getString(R.string.l1), titleColor = ContextCompat.getColor(context!!, R.color.profile_upgrade), userBadgeType = UserBadgeType.PREMIUM) {
                onUpgradeClicked(this, activity, it)
            }
        }
        adapter.addEmptyItem()
    }

    private fun onProfileItemClicked(urlTemplate: String, title: String?, it: ActionItem) {
        // context may be null here. It is forced only when the web view opens, which throws if the
        // fragment has detached.
        val url = OfferUrls.getNavigationUrl(context, urlTemplate)
        val navigator = App.getCrashReporter()
        navigator.openWebView(context!!, url, title)
    }

    private fun onUpgradeClicked(fragment: ProfileFragment, activity: FragmentActivity, it: ActionItem) {
        ActionTracker.trackUpgradeBadgeClicked()
        // The check is on the simple class name of the top created activity: only a host named
        // MainActivity navigates in place.
        val currentActivity = App.appStore.findTopCreatedActivity()
        if (currentActivity?.simpleClassName() == "MainActivity") {
            // Navigator is fetched through the fragment's Koin scope on each tap; the local lazy
            // is read at once, so it caches nothing beyond this call.
            val navigatorLazy: Lazy<Navigator> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                fragment.get<Navigator>()
            }
            val navigator = navigatorLazy.value
            val options = bundleOf()
            PageDescriptorExtras.putInBundle(options, App.getAppCache(), ActionUtils.StoreAction())
            navigator.handle(NavigationTarget.ScreenTarget.Store(options))
        } else {
            // Any other host is finished with RESULT_UPGRADE, leaving the upgrade to whichever
            // screen started it.
            activity.setResult(RESULT_UPGRADE)
            activity.finish()
        }
    }

    private fun resolveBadgeFormatter(activity: FragmentActivity): HtmlFormatter? {
        // Returns the long badge label on tablets and the short one otherwise, but only for a
        // cached user with a badge who is premium or VIP. Every other case gives null, including
        // when no user is cached.
        return with(UserCache.getUser()) {
            if (this?.userBadge != null && UserCache.isPremiumOrVip()) {
                return if (HardwareUtils.isTablet(activity)) UserCache.getLongBadgeLabel() else UserCache.getShortBadgeLabel()
            } else {
                null
            }
        }
    }

    companion object {
        // Result code set when the upgrade badge is tapped outside MainActivity
        private const val RESULT_UPGRADE = 34
    }
}
