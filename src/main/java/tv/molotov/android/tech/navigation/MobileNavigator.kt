/*
 * Turns open requests from screens into navigation in one of three ways: a NavigationTarget handed
 * to the injected navigator, an Intent started on an activity or context, or a broadcast sent
 * through LocalBroadcastManager. Most methods copy a PageDescriptor into a Bundle or Intent with
 * PageDescriptorExtras and appCache, often with a fragment_name key naming the fragment to host.
 * Methods that depend on a feature flag run their check and the navigation in a coroutine on the
 * shared main-thread scope, so the screen changes after the call has already returned. The
 * navigator and the PIN use case are resolved lazily from Koin on first use and then shared by
 * every method.
 */
package tv.molotov.android.tech.navigation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.android.component.mobile.fragment.DialogWhenLargeHolderActivity
import unnamed.R
import unnamed.UserDataStore
import tv.molotov.android.deleteadvertising.presentation.DeleteAdvertisingFragment
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.center.NotificationCenterFragment
import tv.molotov.android.parentalcontrol.ParentalControlActivity
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.ui.FragmentHolderActivity
import tv.molotov.android.ui.common.onboarding.MolotovLinkProviderActivity
import tv.molotov.android.ui.common.onboarding.login.LandingActivity
import tv.molotov.android.ui.common.onboarding.login.LoginActivity
import tv.molotov.feature.onboarding.signup.SignUpWizardActivity
import tv.molotov.android.ui.mobile.CustomizeActivity
import tv.molotov.android.ui.mobile.catalog.ContinueWatchingFragment
import tv.molotov.android.ui.mobile.catalog.FilteredCatalogFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogActionFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogBundleFragment
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogFragment
import tv.molotov.android.ui.mobile.channel.ChannelFragment
import tv.molotov.android.ui.mobile.detail.DetailOfferFragment
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.device.DevicesActivity
import tv.molotov.android.ui.mobile.gift.GiftDetailFragment
import tv.molotov.android.ui.mobile.gift.GiftListFragment
import tv.molotov.android.ui.mobile.product.CardProductFragment
import tv.molotov.android.ui.mobile.settings.DownloadSettingsActivity
import tv.molotov.android.ui.mobile.social.FriendsListFragment
import tv.molotov.android.ui.mobile.special.BlockedActivity
import tv.molotov.android.ui.mobile.special.CrashActivity
import tv.molotov.android.ui.mobile.store.ProductOfferFragment
import tv.molotov.android.ui.mobile.tinder.TinderProgramActivity
import tv.molotov.android.ui.template.FriendsZoomFragment
import tv.molotov.android.ui.tv.payment.NewPaymentCardFragment
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.androidcore.device.isTvDevice
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import unnamed.AppConfig
import unnamed.ClearSessionCallback
import unnamed.ActionPageState
import unnamed.ActionSerializer
import tv.molotov.android.ui.mobile.settings.VideoSettingsActivity
import unnamed.Logger
import unnamed.NavigationTarget
import unnamed.ProspectFragment as NotificationSettingsFragment
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.PageDescriptorFactory
import unnamed.PaymentHolderFragment
import unnamed.ToastManager
import tv.molotov.model.tracking.TrackPage
import unnamed.ActionFilter as TransitionPair
import unnamed.UrlHelper
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

/**
 * Mobile subclass of the base Navigator. Most overrides build a Bundle or Intent and hand it on at
 * once. The flag-gated overrides defer the work to coroutineScope.
 */
class MobileNavigator : Navigator() {

    companion object {
        /**
         * Log tag used by the warning in openSubscriptions.
         */
        private val TAG = MobileNavigator::class.java.simpleName
    }

    /**
     * These three getters give the base class fixed activity classes. Each call returns the same
     * Class object.
     */
    override val mainClass: Class<*>
        get() = CrashActivity::class.java

    override val playerClass: Class<*>
        get() = PlayerMobileActivity::class.java

    override val homeClass: Class<*>
        get() = BlockedActivity::class.java

    /**
     * Main dispatcher, so launched blocks may start activities directly. SupervisorJob means one
     * failing launch does not cancel the scope or the other launches running in it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob(null))

    /**
     * Koin resolves the navigator on first access rather than at construction. SYNCHRONIZED makes
     * that first resolution happen once even if several threads reach it together.
     */
    private val navigation by inject<tv.molotov.navigation.Navigator>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Stores the shouldModifyPin choice for the new parental control screen before that screen is
     * opened.
     */
    private val shouldModifyPinUseCase by inject<SetShouldModifyPinUseCase>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * A getter, so each use re-reads the inherited featureFlagUseCase. Every call site is inside a
     * block launched on coroutineScope.
     */
    private val isFeatureFlagEnabledUseCase get() = featureFlagUseCase

    /**
     * A null descriptor only logs and returns. Otherwise a descriptor that is an ActionPageState
     * with targetSection "live" gives Catalog(url, "live"), and any other descriptor gives
     * Catalog(url, null).
     */
    override fun openCatalog(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger.info("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        // Only the page's url and its target section reach the Catalog action. Other descriptor fields are not passed.
        val action = NavigationTarget.ScreenTarget.Catalog(pageDescriptor.url, (pageDescriptor as? ActionPageState)?.targetSection)
        navigation.handle(action)
    }

    override fun openOfferV2(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger.info("openSectionListBundle() - Cannot open page with a null page descriptor")
            return
        }

        // fragment_name is written before the descriptor extras, so putInBundle can overwrite it
        // if it uses the same key.
        val bundle = bundleOf()
        bundle.putString("fragment_name", TemplateCatalogBundleFragment::class.java.name)
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        navigation.handle(NavigationTarget.ScreenTarget.TemplateCatalogBundle(bundle))
    }

    override fun openBookmarks(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger.info("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        // The same bundle serves both branches below: the Bookmarks target and the legacy
        // TemplateCatalogFragment.
        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)

        // Fetched from Koin on every call, not injected, so the supported-feature list is read
        // fresh each time.
        val isFavoritesSupported = getKoin().get<GetFeatureSupportedListUseCase>()
            .invoke()
            .contains(FeatureSupportedEntity.USE_FAVORITES)

        // The new favorites screen is used when supported and the descriptor has a query but no params
        if (isFavoritesSupported && !pageDescriptor.query.isNullOrEmpty() && pageDescriptor.params == null) {
            navigation.handle(NavigationTarget.ScreenTarget.Bookmarks(bundle))
        } else {
            // Example: query "fav" with null params and support present goes to Bookmarks above.
            // An empty query goes here. If no legacy router exists, openMainScreen runs instead,
            // which clears local data and the session before restarting.
            App.appStore.getLegacyRouter()?.open(TemplateCatalogFragment(), bundle) ?: openMainScreen(activity)
        }
    }

    override fun openNotifications(context: Context) {
        context.run {
            // Hosts the fragment imported under the alias NotificationSettingsFragment, titled
            // from the notifications_title string.
            val intent = Intent(this, DialogWhenLargeHolderActivity::class.java).apply {
                putExtra("fragment_name", NotificationSettingsFragment::class.java.name)
                putExtra("title", getString(R.string.notifications_title))
            }
            startActivity(intent)
        }
    }

    override fun openGifts(activity: Activity, pageDescriptor: PageDescriptor) {
        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        // Written after the descriptor extras, so it wins over any fragment_name value those
        // extras set.
        bundle.putString("fragment_name", GiftListFragment::class.java.name)
        navigation.handle(NavigationTarget.ScreenTarget.GiftList(bundle))
    }

    override fun openProfile(activity: Activity) {
        // Starts LoginActivity with no extras or flags.
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun openSignIn(context: Context) {
        // Opens a web view on the account profile pattern, expanded by UrlHelper.buildUrl, with
        // the account_profile title. The next four methods follow the same shape with other
        // account paths and titles.
        context.run { openWebView(context, UrlHelper.buildUrl(context, "%s/account/profile"), getString(R.string.account_profile)) }
    }

    override fun openRegistration(context: Context) {
        context.run { openWebView(context, UrlHelper.buildUrl(context, "%s/account/products"), getString(R.string.account_products)) }
    }

    override fun openWelcome(context: Context) {
        context.run { openWebView(this, UrlHelper.buildUrl(context, "%s/account/parental-control"), getString(R.string.account_parental_control)) }
    }

    override fun openTutorial(context: Context) {
        context.run { openWebView(this, UrlHelper.buildUrl(context, "%s/account/payment"), getString(R.string.account_payment)) }
    }

    override fun openSearchHome(context: Context) {
        context.run { openWebView(this, UrlHelper.buildUrl(context, "%s/account/devices"), getString(R.string.account_devices)) }
    }

    override fun openLanding(context: Context, redirect: String?) {
        context.run {
            val intent = Intent(this, LandingActivity::class.java)
            // NEW_TASK with CLEAR_TASK clears the existing task, so the landing screen becomes the
            // only activity in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Null, empty or whitespace-only redirects are left out, so the landing screen
            // receives no redirect extra at all.
            if (!redirect.isNullOrBlank()) {
                intent.putExtra("redirect", redirect)
            }
            context.startActivity(intent)
        }
    }

    override fun openFriendsProgramList(activity: Activity, pageDescriptor: PageDescriptor) {
        val bundle = bundleOf()
        // Written before the descriptor extras, so these extras are applied last.
        bundle.putString("fragment_name", FriendsZoomFragment::class.java.name)
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        navigation.handle(NavigationTarget.ScreenTarget.FriendsZoom(bundle))
    }

    override fun showErrorCode(context: Context, errorCode: Int) {
        // Only -4 triggers navigation, and every other code is ignored. openSplash in this class
        // launches the video quality settings screen.
        if (errorCode == -4) {
            openSplash(context)
        }
    }

    override fun openPaymentMailing(activity: Activity, pageDescriptor: PageDescriptor) {
        // not implemented
    }

    override fun openSubscriptions(activity: Activity) {
        // Only activities that implement ComponentManagerView can handle this. For any other
        // activity, a warning naming its class is logged and nothing opens.
        if (activity is ParentalControlContract.ComponentManagerView) {
            activity.openResetPassword()
        } else {
            Logger.warn(
                TAG,
                activity.javaClass.name + " doesn't implem " + ParentalControlContract.ComponentManagerView::class.java.name
            )
        }
    }

    override fun openCustomizePage(activity: Activity, pageDescriptor: PageDescriptor?) {
        val intent = Intent(activity, CustomizeActivity::class.java)
        // A null descriptor still opens CustomizeActivity, just with no descriptor extras.
        if (pageDescriptor != null) {
            PageDescriptorExtras.putInIntent(intent, appCache, pageDescriptor)
        }
        // The result comes back to the calling activity under request code 33.
        activity.startActivityForResult(intent, 33)
    }

    override fun openLogout(context: Context) {
        // Hands the Logout target to the navigator and does nothing else here.
        navigation.handle(NavigationTarget.ScreenTarget.Logout)
    }

    fun openLogoutPage(context: Context, pageDescriptor: PageDescriptor) {
        openLogout(context)
    }

    override fun openSearch(context: Context, pageDescriptor: PageDescriptor) {
        // The phone has no search page to open from a descriptor.
    }

    override fun openOnboarding(context: Context) {
        // Hands the AccountHome target to the navigator.
        navigation.handle(NavigationTarget.ScreenTarget.AccountHome)
    }

    /**
     * Shows an alert dialog; on failure the message is shown as a toast.
     *
     * @param context Context.
     * @param title title of the dialog
     * @param message Text to display
     * @param confirmHandler Handler of the positive button.
     */
    override fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String,
        negativeAction: String?,
        confirmHandler: DialogInterface.OnClickListener?,
        positiveAction: String?,
        cancelHandler: DialogInterface.OnClickListener?
    ) {
        try {
            val dialog = AlertDialog
                .Builder(context, R.style.DialogDefault)
                .setMessage(message)
                .setCancelable(true)
            // TextUtils.isEmpty is true for both null and "", so a missing title or label leaves
            // that part out of the dialog entirely.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title)
            }
            if (!TextUtils.isEmpty(negativeAction)) {
                dialog.setPositiveButton(negativeAction, confirmHandler)
            }
            if (!TextUtils.isEmpty(positiveAction)) {
                dialog.setNegativeButton(positiveAction, cancelHandler)
            }
            dialog.create().show()
        } catch (e: Exception) {
            // Any exception from building or showing the dialog lands here. The user still sees
            // the message, as a short toast.
            Logger.error(e, "display dialog")
            ToastManager.showShortText(message)
        }
    }

    override fun openPaymentChoice(activity: Activity, pageDescriptor: PageDescriptor) {
        // not implemented
    }

    override fun openBrowser(activity: Activity, url: String, title: String?) {
        // The URL is converted with UrlHelper.toHttps before the web view opens it.
        openWebView(activity, UrlHelper.toHttps(url))
    }

    override fun openHelp(activity: Activity) {
        // A disabled help config returns silently, with no log.
        if (!AppConfig.HELP_ENABLED) {
            return
        }

        openPage(activity, PageDescriptorFactory.help())
    }

    override fun openSupportLink(context: Context, categorySlug: String, section: String?) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process. If none is registered for action_deeplink, nothing happens.
        val intent = Intent("action_deeplink").apply {
            val pageGroup = TrackPage(categorySlug)
            putExtra("type", "category")
            putExtra("targeted_page", categorySlug)
            // The tracking id comes from a TrackPage built on the same category slug.
            putExtra("page_group", pageGroup.trackingId)
            // targeted_section is added only when a section is given.
            if (section != null) {
                putExtra("targeted_section", section)
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun openPromoCode(context: Context, section: String?) {
        // Same deeplink broadcast as openSupportLink, but with a fixed targeted page and no type
        // or page_group extras.
        val intent = Intent("action_deeplink").apply {
            putExtra("targeted_page", "personalities")
            if (section != null) {
                putExtra("targeted_section", section)
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun openSettings(activity: Activity) {
        // Hands the Settings target to the navigator.
        navigation.handle(NavigationTarget.ScreenTarget.Settings)
    }

    override fun openProgramOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        val bundle = bundleOf()
        bundle.putString("fragment_name", DetailOfferFragment::class.java.name)
        // differ_load is set to true before the descriptor extras are added. A null descriptor
        // still navigates with only these two keys.
        bundle.putBoolean("differ_load", true)
        if (pageDescriptor != null) {
            PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        }
        navigation.handle(NavigationTarget.ScreenTarget.DetailOffer(bundle))
    }

    override fun openMainScreen(context: Context) {
        // The local database is cleared before the session clear starts, so it is already empty by
        // the time restartHome runs.
        UserDataStore.clearDatabase()
        WsUtilsKotlin.clearSession(context, object : ClearSessionCallback() {

            // Both callback endings restart home, so the app returns to the splash screen whatever
            // the session-clear outcome. The super calls keep the base callback behaviour.
            override fun clearEndProcess() {
                super.clearEndProcess()
                restartHome(context)
            }

            override fun clearEndSuccess() {
                super.clearEndSuccess()
                restartHome(context)
            }
        })
    }

    private fun restartHome(context: Context) {
        // UrlHelper is reset before the splash activity starts, so the restarted flow builds its
        // URLs from fresh state.
        UrlHelper.reset(context)
        context.startActivity(SplashActivityAddress.intentFrom(context))
    }

    override fun openPinDialog(activity: Activity, slug: String) {
        // Builds a continue-watching page from the menu_continue_watching string and the
        // configured continue-watching path, then opens it through the ContinueWatching target.
        val pageDescriptor = PageDescriptorFactory.withTitle(
            activity.getString(R.string.menu_continue_watching),
            MolotovApiConfig.continueWatchingPath
        )
        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        bundle.putString("fragment_name", ContinueWatchingFragment::class.java.name)

        navigation.handle(NavigationTarget.ScreenTarget.ContinueWatching(bundle))
    }

    override fun openParentalControlSettings(context: Context, url: String, shouldModifyPin: Boolean) {
        coroutineScope.launch {
            // Example: flag on, phone: the PIN choice is stored first, then ParentalControl is
            // handled and the block returns. Flag on, TV: the new ParentalControlActivity starts,
            // with the choice passed as an extra. Flag off: the older activity starts with the
            // url.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PARENTAL_CONTROL) && !isTvDevice(context)) {
                // On the new phone path the choice travels through the use case, not an Intent
                // extra, so it is stored before the target is handed over.
                shouldModifyPinUseCase(shouldModifyPin)
                navigation.handle(NavigationTarget.ScreenTarget.ParentalControl)
                return@launch
            }

            context.startActivity(
                if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PARENTAL_CONTROL)) {
                    Intent(context, ParentalControlActivity::class.java)
                        .putExtra(ParentalControlActivity.EXTRA_SHOULD_MODIFY_PIN, shouldModifyPin)
                } else {
                    Intent(context, tv.molotov.android.ui.ParentalControlActivity::class.java)
                        .apply { putExtra("url", url) }
                }
            )
        }
    }

    override fun openPaymentPassword(activity: Activity, pageDescriptor: PageDescriptor) {
        val intent = Intent(activity, FragmentHolderActivity::class.java).apply {
            // The descriptor goes into the Intent extras. PaymentHolderFragment is the fragment to
            // host, and targeted_page names NewPaymentCardFragment.
            PageDescriptorExtras.putInIntent(this, appCache, pageDescriptor)
            putExtra("fragment_name", PaymentHolderFragment::class.java.name)
            putExtra("targeted_page", NewPaymentCardFragment::class.java.name)
        }
        activity.startActivity(intent)
    }

    override fun openPaymentBeforePaySummary(activity: Activity, url: String) {
        // Uri.parse performs no validation, so any string becomes a CustomTabs target.
        this.navigation.handle(NavigationTarget.ScreenTarget.CustomTabs(Uri.parse(url)))
    }

    override fun openOptions(activity: Activity, pageDescriptor: PageDescriptor) {
        val bundle = bundleOf()
        bundle.putString("fragment_name", CardProductFragment::class.java.name)
        // differ_load is true, as in openProgramOffer. The descriptor is required here, so the
        // bundle always holds its extras.
        bundle.putBoolean("differ_load", true)
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        navigation.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.CardProduct(bundle))
    }

    override fun openCatalogAction(activity: Activity, pageDescriptor: PageDescriptor?) {
        // A null descriptor logs and returns. Otherwise the extras and the fragment name go to the
        // CatalogAction target.
        if (pageDescriptor == null) {
            Logger.info("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        bundle.putString("fragment_name", TemplateCatalogActionFragment::class.java.name)
        navigation.handle(NavigationTarget.ScreenTarget.CatalogAction(bundle))
    }

    override fun openPaymentPeriodicity(activity: Activity, url: String) {
        // Hands a WebView target with a null first argument and the given url.
        navigation.handle(NavigationTarget.WebView(null, url))
    }

    override fun openPostRegOffer(activity: Activity, url: String) {
        // Runs openMainScreen, which clears local data and the session, then restarts at the
        // splash screen.
        openMainScreen(activity)
    }

    override fun openPersonDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        coroutineScope.launch {
            // With the flag on, only the slug is passed on. A null descriptor or null slug then
            // navigates nowhere. With the flag off, openDetailPage builds a DetailTemplate target.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PERSON)) {
                pageDescriptor?.slug?.let { slug ->
                    val action = NavigationTarget.ScreenTarget.PersonDetail(slug)
                    navigation.handle(action)
                }
            } else {
                openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
            }
        }
    }

    override fun openLogin(context: Context) {
        coroutineScope.launch {
            // With the flag on, DownloadSettings is handled by the navigator. With it off,
            // DownloadSettingsActivity starts directly.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_DOWNLOAD_SETTINGS)) {
                navigation.handle(NavigationTarget.ScreenTarget.DownloadSettings)
            } else {
                Intent(context, DownloadSettingsActivity::class.java).let { intent -> context.startActivity(intent) }
            }
        }
    }

    override fun openHome(context: Context, fromLogin: Boolean) {
        coroutineScope.launch {
            // With the flag on, the base class openHome runs. With it off, DevicesActivity starts
            // with from_login carrying the caller's flag.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_DEVICES_SCREEN)) {
                super.openHome(context, fromLogin)
            } else {
                Intent(context, DevicesActivity::class.java).apply {
                    putExtra("from_login", fromLogin)
                }.let { intent -> context.startActivity(intent) }
            }
        }
    }

    override fun openSplash(context: Context) {
        coroutineScope.launch {
            // With the flag on, VideoQuality is handled. With it off, VideoSettingsActivity
            // starts. showErrorCode reaches this method for code -4.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_SETTINGS_VIDEO_QUALITY_SCREEN)) {
                navigation.handle(NavigationTarget.ScreenTarget.VideoQuality)
            } else {
                context.startActivity(Intent(context, VideoSettingsActivity::class.java))
            }
        }
    }

    override fun openProgramDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        coroutineScope.launch {
            // Both flags must be on for the slug-only ProgramDetail target. Example:
            // NEW_PROGRAM_DETAILS on but MY_CHANNEL off falls back to openDetailPage.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_PROGRAM_DETAILS) &&
                isFeatureFlagEnabledUseCase(FeatureFlagEntity.MY_CHANNEL)
            ) {
                pageDescriptor?.slug?.let { slug ->
                    navigation.handle(NavigationTarget.ScreenTarget.ProgramDetail(slug))
                }
            } else {
                openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
            }
        }
    }

    override fun openChannelDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        // Both this method and openCatalogPage route to openChannelDetailPage, one passing the
        // activity and the other the context.
        openChannelDetailPage(null, activity, pageDescriptor, *pairs)
    }

    override fun openCatalogPage(context: Context, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        openChannelDetailPage(context, null, pageDescriptor, *pairs)
    }

    private fun openChannelDetailPage(context: Context?, activity: Activity?, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        // A null descriptor returns here silently, with no log, unlike most other methods.
        if (pageDescriptor == null) {
            return
        }
        // The bundle is built synchronously before launch. Only the legacy branch uses it, since
        // the new branch passes just the slug.
        val bundle = bundleOf()
        bundle.putString("title", pageDescriptor.title)
        bundle.putString("fragment_name", ChannelFragment::class.java.name)
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        coroutineScope.launch {
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_CHANNEL_DETAILS)) {
                val slug = pageDescriptor.slug
                navigation.handle(NavigationTarget.ScreenTarget.ChannelDetails(slug))
            } else {
                navigation.handle(NavigationTarget.ScreenTarget.LegacyChannelDetail(bundle))
            }
        }
    }

    override fun openTinderPage(context: Context, pageDescriptor: PageDescriptor?) {
        val intent = Intent(context, TinderProgramActivity::class.java)
        // Without a descriptor, one built from the slug "tinder" is used. The context must be an
        // Activity, or the cast throws ClassCastException.
        PageDescriptorExtras.putInIntent(intent, appCache, pageDescriptor ?: PageDescriptorFactory.fromSlug("tinder", ""))
        (context as Activity).startActivityForResult(intent, 32)
    }

    override fun openPrivacy(context: Context) {
        // Opens the account storage page in a web view titled with account_storage.
        openWebView(context, UrlHelper.buildUrl(context, "%s/account/storage"), context.getString(R.string.account_storage))
    }

    override fun openGiftOffer(activity: Activity, pageDescriptor: PageDescriptor, vararg pairs: TransitionPair?) {
        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        // Written after the descriptor extras, so this fragment name takes precedence.
        bundle.putString("fragment_name", GiftDetailFragment::class.java.name)
        navigation.handle(NavigationTarget.ScreenTarget.GiftDetail(bundle))
    }

    override fun openSeasonDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        // Delegates to openDetailPage, which uses the DetailTemplate target.
        openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
    }

    override fun openStoreOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: TransitionPair?) {
        val bundle = bundleOf()
        bundle.putString("fragment_name", ProductOfferFragment::class.java.name)
        // A null descriptor still navigates, with a bundle holding only fragment_name.
        pageDescriptor?.run { PageDescriptorExtras.putInBundle(bundle, appCache, this) }
        navigation.handle(NavigationTarget.ScreenTarget.ProductOffer(bundle))
    }

    // ------------------------------------------- //
    // --- DETAIL PAGES --
    // ------------------------------------------- //
    override fun openDetailPage(activity: Activity, pageDescriptor: PageDescriptor?, clazz: Class<*>, vararg pairs: TransitionPair?) {
        // A null descriptor logs and stops. Otherwise only the descriptor extras go into the
        // DetailTemplate target, with no fragment_name key.
        if (pageDescriptor == null) {
            Logger.info("Cannot open detail page with a null page descriptor")
            return
        }
        val bundle = bundleOf()
        PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        navigation.handle(NavigationTarget.ScreenTarget.DetailTemplate(bundle))
    }

    override fun openGdprNotifications(context: Context, pageDescriptor: PageDescriptor) {
        coroutineScope.launch {
            // With the flag on, the default notification screen opens with no bundle. With it off,
            // the notification center opens with a bundle holding only its fragment name.
            if (isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_NOTIFICATIONS)) {
                navigation.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationDefaultScreen)
            } else {
                val bundle = bundleOf()
                bundle.putString("fragment_name", NotificationCenterFragment::class.java.name)
                navigation.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationCenter(bundle))
            }
        }
    }

    override fun openAccount(activity: Activity) {
        activity.run {
            // Starts MolotovLinkProviderActivity with no extras.
            startActivity(Intent(this, MolotovLinkProviderActivity::class.java))
        }
    }

    override fun openDeleteAdvertising(activity: Activity, pageDescriptor: PageDescriptor?) {
        // The legacy router is read before launch. Inside the coroutine, nothing opens if either
        // it or the descriptor is null.
        val activityLauncher = App.appStore.getLegacyRouter()
        coroutineScope.launch {
            if (pageDescriptor != null) {
                activityLauncher?.open(DeleteAdvertisingFragment(), bundleOf().also { PageDescriptorExtras.putInBundle(it, appCache, pageDescriptor) })
            }
        }
    }

    override fun openSection(activity: Activity, pageDescriptor: PageDescriptor?) {
        // A null descriptor logs and returns. Otherwise only the descriptor's url reaches the
        // Section target.
        if (pageDescriptor == null) {
            Logger.info("openSection() - Cannot open page with a null page descriptor")
            return
        }

        val action = NavigationTarget.ScreenTarget.Section(pageDescriptor.url)
        navigation.handle(action)
    }

    override fun openSectionHome(activity: Activity) {
        // Opens the home descriptor through the base openPage.
        openPage(activity, PageDescriptorFactory.home())
    }

    override fun openPaymentSummary(activity: Activity) {
        // Starts SignUpWizardActivity with no extras.
        activity.startActivity(Intent(activity, SignUpWizardActivity::class.java))
    }

    // ------------------------------------------- //
    // --- FRAGMENT PAGE --
    // ------------------------------------------- //
    override fun openFragmentPage(activity: AppCompatActivity, fragment: Fragment?, pageDescriptor: PageDescriptor?) {
        // A null descriptor leaves the bundle empty. The FragmentPage target is handed over either
        // way.
        val bundle = bundleOf()
        if (pageDescriptor != null) {
            PageDescriptorExtras.putInBundle(bundle, appCache, pageDescriptor)
        }
        navigation.handle(NavigationTarget.ScreenTarget.FragmentPage(bundle))
    }

    override fun openFriendsList(activity: Activity, pageDescriptor: PageDescriptor) {
        // fragment_name is put first, then the descriptor extras, all inside one apply block.
        val bundle = bundleOf().apply {
            putString("fragment_name", FriendsListFragment::class.java.name)
            PageDescriptorExtras.putInBundle(this, appCache, pageDescriptor)
        }
        navigation.handle(NavigationTarget.ScreenTarget.FriendsList(bundle))
    }

    override fun openFilterableCatalog(activity: Activity, pageDescriptor: PageDescriptor?) {
        // A null descriptor logs and returns. Otherwise the extras are added first, then the
        // FilteredCatalogFragment name.
        if (pageDescriptor == null) {
            Logger.info("openSectionList() - Cannot open page with a null page descriptor")
            return
        }
        val bundle = bundleOf().apply {
            PageDescriptorExtras.putInBundle(this, appCache, pageDescriptor)
            putString("fragment_name", FilteredCatalogFragment::class.java.name)
        }
        navigation.handle(NavigationTarget.ScreenTarget.FilteredCatalog(bundle))
    }

    override fun openPaymentCard(activity: Activity, pageDescriptor: PageDescriptor) {
        // Same holder activity and fragment as openPaymentPassword, but with no targeted_page
        // extra.
        val intent = Intent(activity, FragmentHolderActivity::class.java).apply {
            PageDescriptorExtras.putInIntent(this, appCache, pageDescriptor)
            putExtra("fragment_name", PaymentHolderFragment::class.java.name)
        }
        activity.startActivity(intent)
    }

    override fun openFromNotification(activity: Activity, fragmentName: String, params: NotifParams?) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        if (params != null) {
            // Non-null params travel as JSON under interstitial. ActionSerializer turns them back
            // into an object on the other side.
            intent.putExtra("interstitial", ActionSerializer.toJson(params))
        }
        intent.putExtra("fragment_name", fragmentName)
        // Only pre-launch interstitials restart the task, clearing the back stack. Null params
        // give a null type, so no flags are added.
        if (params?.type == NotifParams.Type.INTERSTITIAL_PRE_LAUNCH) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(intent)
    }

    override fun openAbout(activity: Activity) {
    }

    override fun openSupport(context: Context, pinInputString: String) {
    }
}
