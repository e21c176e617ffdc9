/*
 * Turns page descriptors, tile uids, URLs and plain requests into started activities, dialogs or
 * navigation targets. openPage is the hub: it matches a descriptor's lowercased template against a
 * fixed set of strings and hands it to a concrete or abstract opener. Subclasses supply most
 * screen openers and the three activity classes (homeClass, mainClass, playerClass) that the
 * shared code starts. Dependencies come lazily from Koin and are shared by every method. Playback
 * runs through startPlaying: a playback check first, then an asset load whose listener depends on
 * whether a cast session is connected.
 */
package tv.molotov.android.tech.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.android.feature.cast.CastActivity
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.ui.common.onboarding.GenderBirthdateActivity
import tv.molotov.android.ui.mobile.login.PasswordCreationActivity
import tv.molotov.android.ws.asset.VideoUtils
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.InternalAd
import tv.molotov.model.business.VideoContent
import tv.molotov.model.player.ad.EgenyResponse
import tv.molotov.model.response.AssetResponse
import tv.molotov.android.debug.DevSettingsActivity
import unnamed.AssetLoadListener
import unnamed.ConfirmDialogType
import unnamed.DialogHelper
import unnamed.InfoDialogType
import unnamed.ActionFilter as IntentExtra
import unnamed.ActionSerializer
import unnamed.ReferenceCache
import unnamed.LocaleHelper
import unnamed.Logger
import unnamed.NavigationTarget
import unnamed.Overlay
import unnamed.PageDescriptor
import unnamed.PageDescriptorFactory
import unnamed.PageDescriptorExtras as PageIntents
import unnamed.PlatformUtils
import unnamed.PlayerLauncher
import unnamed.UrlHelper

/**
 * The shared methods here only build intents, choose between branches and delegate. What each
 * template really shows is decided by the subclass's opener. Implementing KoinComponent lets the
 * properties below be injected without a constructor.
 */
abstract class Navigator : KoinComponent {

    /**
     * Koin's inject is lazy, so each of these is resolved on first read, not when the navigator is
     * built; the first two are public and shared with callers.
     */
    val featureFlagUseCase by inject<IsFeatureFlagEnabledUseCase>()
    /**
     * Passed to PageIntents when openDetailPage stores a descriptor in an intent.
     */
    val appCache: AppCache by inject()
    /**
     * Fully qualified because it shares this class's simple name; it receives targets that are not
     * started here as activities: Home in openHome and EmptyScreen for the "home" template.
     */
    private val navigation: tv.molotov.navigation.Navigator by inject()
    /**
     * Read only in openWebView, to keep TV devices on the in-app web view.
     */
    private val appInfos: AppInfos by inject()

    /**
     * Open a given URL in an external browser
     */
    fun openUrl(context: Context, url: String?): Boolean {
        // TextUtils.isEmpty is true for both null and "", so neither reaches Uri.parse and the
        // caller gets false.
        if (TextUtils.isEmpty(url)) {
            return false
        }

        try {
            // ACTION_VIEW leaves the choice of app to the system; when no installed app handles
            // the URI, startActivity throws ActivityNotFoundException.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        } catch (e: ActivityNotFoundException) {
            // The failure is logged and falls through to return false instead of crashing the
            // caller.
            Logger.exception(e, "Error while opening url $url")
        }

        return false
    }

    /**
     * This helper and the two below it share one pattern: only an activity that implements
     * ComponentManagerView can show the screen, and any other activity is only logged. In openPage
     * the title argument is the descriptor's url.
     */
    private fun openParentalControlMenu(activity: Activity, title: String) {
        if (activity is ParentalControlContract.ComponentManagerView) {
            (activity as ParentalControlContract.ComponentManagerView).showParentalControlMenu(title)
        } else {
            Logger.error(activity.javaClass.name + " doesn't implem " + ParentalControlContract.ComponentManagerView::class.java.name)
        }
    }

    /**
     * Unlike the other three helpers, an activity without the view contract is not just logged:
     * the request goes to openParentalControlSettings on the object from App.getCrashReporter(),
     * with the same title and true.
     */
    private fun requestPassword(activity: Activity, title: String) {
        if (activity is ParentalControlContract.ComponentManagerView) {
            (activity as ParentalControlContract.ComponentManagerView).askForPassword(title)
        } else {
            App.getCrashReporter().openParentalControlSettings(activity, title, true)
        }
    }

    private fun openParentalControlLevel(activity: Activity, title: String) {
        if (activity is ParentalControlContract.ComponentManagerView) {
            (activity as ParentalControlContract.ComponentManagerView).manageParentalControlLevel(title)
        } else {
            Logger.error(activity.javaClass.name + " doesn't implem " + ParentalControlContract.ComponentManagerView::class.java.name)
        }
    }

    private fun openParentalControlPin(activity: Activity, title: String) {
        if (activity is ParentalControlContract.ComponentManagerView) {
            (activity as ParentalControlContract.ComponentManagerView).manageParentalControlPin(title)
        } else {
            Logger.error(activity.javaClass.name + " doesn't implem " + ParentalControlContract.ComponentManagerView::class.java.name)
        }
    }

    /**
     * Open the application page in the device's app store
     */
    fun openStore(context: Context) {
        val uri: String?
        val uriBrowser: String?

        if (HardwareUtils.isAmazonDevice) {
            uri = "amzn://apps/android?p=" + context.packageName
            uriBrowser = "http://www.amazon.com/gp/mas/dl/android?p=" + context.packageName
        } else if (PlatformUtils.isGooglePlayAvailable(context)) {
            uri = "market://details?id=" + context.packageName
            uriBrowser = "https://play.google.com/store/apps/details?id=" + context.packageName
        } else {
            uri = null
            uriBrowser = null
        }

        // On a device that is neither Amazon nor has Google Play, nothing is started. Only the
        // first start is caught, so if no app handles the web address either, that exception
        // reaches the caller.
        if (uri != null && uriBrowser != null) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriBrowser)))
            }
        }
    }

    fun startHome(context: Context) {
        // Clears the current task and starts mainClass as the only activity of a new one, with no
        // "redirect" extra.
        cleanStartActivity(context, mainClass)
    }

    /** Opens the app's home, the main activity alone in its task (the splash and a sign-in end here). */
    fun openApp(context: Context) {
        context.startActivity(MainActivityAddress.intentFrom(context))
    }

    /** A payment went through and the user is refreshed: the app goes on to its home. */
    fun onPaymentSuccess(activity: Activity) {
        openApp(activity)
    }

    /** A screen that only hands a deep link's actions on has closed: with nothing of the app under it, the app goes on to its home. */
    fun onActivityClosed(activity: Activity) {
        // isTaskRoot is true only when this activity is the first in its task; when another
        // activity lies under it, closing simply returns there and nothing is started.
        if (activity.isTaskRoot) openApp(activity)
    }

    /** An empty or error state's action (retry): the app starts again from its launcher. */
    fun handleEmptyStateAction(context: Context) {
        context.startActivity(SplashActivityAddress.intentFrom(context))
    }

    /** A sign-in's result with request code 100 (the devices over the limit dealt with): the app goes on to its home. */
    fun handleResult(activity: Activity) {
        openApp(activity)
    }

    /**
     * Returns null when the ReferenceCache has no legal response or that response has no "terms"
     * entry, and Unit once openWebView has been called, so callers can tell the two apart.
     */
    fun openTerms(context: Context): Unit? {
        val legalLinks = ReferenceCache.getLegalResponse() ?: return null
        val link = legalLinks["terms"]
        return if (link != null) {
            // Goes through openWebView with openInBrowser false, so only a non-TV Amazon device
            // opens the terms in an external browser.
            openWebView(context, link.url, link.title)
        } else null
    }

    /**
     * Open so a subclass can replace it. The descriptor travels inside the intent through
     * PageIntents, and a null descriptor only logs a warning and starts nothing.
     */
    protected open fun openDetailPage(
        activity: Activity, descriptor: PageDescriptor?,
        clazz: Class<*>, vararg pairs: IntentExtra?
    ) {
        if (descriptor == null) {
            Logger.warning("Cannot open detail page with a null page descriptor")
            return
        }

        // The component is built from the application context, but the start below is made from
        // the activity so a result can come back to it.
        val intent = Intent(activity.applicationContext, clazz)
        PageIntents.putPageDescriptor(intent, appCache, descriptor)
        // Request code 35 lets the calling activity recognise this screen's result in
        // onActivityResult; no options bundle is passed.
        ActivityCompat.startActivityForResult(activity, intent, 35, null)
    }

    /**
     * Chooses between an external browser and the in-app WebViewLauncherActivity; a null url only
     * logs and starts nothing.
     */
    fun openWebView(
        context: Context,
        url: String?,
        title: String? = "",
        openInBrowser: Boolean = false
    ) {
        if (url == null) {
            Logger.error("URL is null, can't open offer")
            return
        }

        // The external browser is only used off TV. Example: a phone with openInBrowser false uses
        // the browser on an Amazon device and the in-app view otherwise, while a TV with
        // openInBrowser true still gets the in-app view.
        if (!appInfos.deviceInfos.isTv && (openInBrowser || HardwareUtils.isAmazonDevice)) {
            val tinderIntent = Intent(Intent.ACTION_VIEW);
            // Only this branch passes the url through UrlHelper.withLocale, using the locale of
            // the context's resources; the in-app branch sends the url unchanged.
            tinderIntent.data = Uri.parse(UrlHelper.withLocale(url, LocaleHelper.getLocale(context.resources)))

            if (context is Activity) {
                // Request code 20 lets the calling activity match the return from the browser. A
                // non-Activity context cannot receive results, so it falls back to a plain start.
                context.startActivityForResult(tinderIntent, 20)
            } else {
                Logger.error("openOffer - Context should by an activity")
                context.startActivity(tinderIntent)
            }

        } else {
            val intent = Intent(context, WebViewLauncherActivity::class.java)
            // The extra keys "title" and "url" are what WebViewLauncherActivity is started with.
            // title defaults to "" but a caller may pass null.
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Open for subclasses. Asking for confirmation shows the ConfirmDialogType dialog through
     * DialogHelper instead of navigating; otherwise Home goes through the injected navigation.
     */
    open fun openHome(context: Context, produceConfirmDialog: Boolean) {
        if (produceConfirmDialog) {
            DialogHelper.show(context, ConfirmDialogType)
        } else {
            navigation.handle(
                NavigationTarget.ScreenTarget.Home
            )
        }
    }

    fun buildLauncherIntent(context: Context, bundle: Bundle): Intent {
        // Targets playerClass and copies every entry of the bundle as extras.
        return Intent(context, playerClass).apply {
            // REORDER_TO_FRONT brings an instance of playerClass that is already in the task to
            // the front instead of stacking a second one.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtras(bundle)
        }
    }

    fun showInfoDialog(context: Context) {
        DialogHelper.show(context, InfoDialogType)
    }

    fun startPlaying(
        context: Context, content: VideoContent?, assetUrl: String?,
        trackingMap: Map<String, String>?
    ) {
        // The check runs before anything else. A non-null intent from App.playbackChecker is
        // started in place of playback and ends the call, even when assetUrl is null.
        val intent = App.playbackChecker.check(content)
        if (intent != null) {
            context.startActivity(intent)
            return
        }

        // A null assetUrl is only logged and nothing loads; it is checked after the playback
        // check, so that check's screen can still appear.
        if (assetUrl == null) {
            Logger.error("startPlaying - assetUrl is null")
            return
        }

        val castManager = App.getCastManager()
        // With a connected cast session, the loaded asset goes to CastPlaybackListener, which
        // opens CastActivity; otherwise the listener comes from
        // VideoUtils.createAssetLoadListener.
        val listener = if (castManager != null && castManager.isConnected()) {
            CastPlaybackListener(context, assetUrl)
        } else VideoUtils.createAssetLoadListener(context)

        // PlayerLauncher loads assetUrl and reports to the listener chosen above; trackingMap is
        // passed as given and may be null.
        PlayerLauncher.loadAsset(
            context,
            assetUrl,
            listener,
            trackingMap
        )
    }

    fun openGenderBirthdate(context: Context) {
        context.startActivity(Intent(context, GenderBirthdateActivity::class.java))
    }

    /**
     * Returns true only when it started the main screen itself. It returns false for a null
     * activity and false when App.appStore already holds an activity named "MainActivity"; in
     * those cases the caller handles going back.
     */
    fun backToMainActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        if (App.appStore.hasActivityNamed("MainActivity")) {
            return false
        }

        App.getCrashReporter().openMainScreen(activity)
        return true
    }

    abstract fun openLogin(context: Context)

    protected fun cleanStartActivity(context: Context, activityClass: Class<*>?, param: String = "") {
        val intent = Intent(context, activityClass)
        // CLEAR_TASK with NEW_TASK empties the existing task so the started activity is its only
        // one, and pressing back from it leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        // The default "" and whitespace such as " " are blank and add no extra; any other value is
        // sent under "redirect".
        if (!param.isBlank()) {
            intent.putExtra("redirect", param)
        }

        context.startActivity(intent)
    }

    abstract fun openSignIn(context: Context)

    abstract fun openRegistration(context: Context)

    abstract fun openPrivacy(context: Context)

    abstract fun openLogout(context: Context)

    abstract fun openOnboarding(context: Context)

    abstract fun openSplash(context: Context)

    abstract fun openTutorial(context: Context)

    abstract fun openMainScreen(context: Context)

    abstract fun openWelcome(context: Context)

    fun openLink(context: Context, link: String?) {
        // A null link is logged and dropped; an empty one passes here and is then refused by
        // openUrl, whose boolean result is not passed on.
        if (link == null) {
            Logger.error("openLink() - link is null")
            return
        }
        openUrl(context, link)
    }

    /**
     * The openers a tile uses: each takes the tile's uid ("program_42", see Uids) and opens the page
     * of that kind through the opener above that takes a page descriptor.
     */
    fun openDetail(activity: Activity, uid: String, vararg pairs: IntentExtra?) =
        openProgramDetail(activity, PageDescriptorFactory.fromUid(uid, "program_detail"), *pairs)

    fun openSeason(activity: Activity, uid: String, vararg pairs: IntentExtra?) =
        openSeasonDetail(activity, PageDescriptorFactory.fromUid(uid, "season_detail"), *pairs)

    fun openChannel(activity: Activity, uid: String, vararg pairs: IntentExtra?) =
        openChannelDetail(activity, PageDescriptorFactory.fromUid(uid, "channel_detail"), *pairs)

    fun openPerson(activity: Activity, uid: String, vararg pairs: IntentExtra?) =
        openPersonDetail(activity, PageDescriptorFactory.fromUid(uid, "person_detail"), *pairs)

    /**
     * A null slug does nothing. The section is passed on as openSupportLink's title argument and
     * may be null.
     */
    fun openCategory(context: Context, categorySlug: String?, section: String?) {
        if (categorySlug != null) openSupportLink(context, categorySlug, section)
    }

    /**
     * Same checks as openLink: null is logged, and otherwise the url opens in an external app
     * through openUrl.
     */
    fun openExternalLink(context: Context, url: String?) = openLink(context, url)

    /**
     * Uses openWebView's defaults: an empty title and openInBrowser false, so the in-app view is
     * used except on non-TV Amazon devices.
     */
    fun openOffer(context: Context, url: String?) = openWebView(context, url)

    fun openPasswordCreation(context: Context) {
        context.startActivity(Intent(context, PasswordCreationActivity::class.java))
    }

    /** The version's details and the developer settings (the settings' version entry, VIP users). */
    fun openVersionInfo(context: Context) {
        context.startActivity(Intent(context, DevSettingsActivity::class.java))
    }

    /**
     * The template is lowercased first, so "Catalog" and "catalog" reach the same branch. Any
     * matched template returns true once its opener has been called, whatever that opener then
     * does; an unmatched template is logged and returns false.
     */
    fun openPage(activity: Activity, pageDescriptor: PageDescriptor, vararg pairs: IntentExtra): Boolean {
        val screenParam = pageDescriptor.template

        when (screenParam.lowercase()) {
            "catalog" -> {
                openCatalog(activity, pageDescriptor)
                return true
            }
            "program_detail" -> {
                openProgramDetail(activity, pageDescriptor, *pairs)
                return true
            }
            "section" -> {
                openSection(activity, pageDescriptor)
                return true
            }
            "home" -> {
                // The "home" template does not go through openHome or homeClass; it sends
                // EmptyScreen to the injected navigation.
                navigation.handle(NavigationTarget.ScreenTarget.EmptyScreen)
                return true
            }
            "filterable_catalog" -> {
                openFilterableCatalog(activity, pageDescriptor)
                return true
            }
            "search" -> {
                openSearch(activity, pageDescriptor)
                return true
            }
            "person_detail" -> {
                openPersonDetail(activity, pageDescriptor, *pairs)
                return true
            }
            "channel_detail" -> {
                openChannelDetail(activity, pageDescriptor, *pairs)
                return true
            }
            "payment_mailing" -> {
                openPaymentMailing(activity, pageDescriptor)
                return true
            }
            "web_view" -> {
                // Uses the descriptor's own url and title; openInBrowser keeps its default of
                // false.
                openWebView(activity, pageDescriptor.url, pageDescriptor.title)
                return true
            }
            "external_link" -> {
                openLink(activity, pageDescriptor.url)
                return true
            }
            "payment_before_pay_periodicity_selection" -> {
                // For these payment and offer templates, the descriptor's url is handed on as the
                // opener's string argument (offerId, voucherCode), not as an address.
                openPaymentPeriodicity(activity, pageDescriptor.url)
                return true
            }
            "payment-before-pay-summary" -> {
                // Matched exactly as written with hyphens, so a descriptor using
                // "payment_before_pay_summary" finds no branch and returns false.
                openPaymentBeforePaySummary(activity, pageDescriptor.url)
                return true
            }
            "post_reg_offer_subscription" -> {
                openPostRegOffer(activity, pageDescriptor.url)
                return true
            }
            "program_offer" -> {
                openProgramOffer(activity, pageDescriptor, *pairs)
                return true
            }
            "store_offer" -> {
                openStoreOffer(activity, pageDescriptor, *pairs)
                return true
            }
            "gift_offer" -> {
                openGiftOffer(activity, pageDescriptor, *pairs)
                return true
            }
            "bookmarks" -> {
                openBookmarks(activity, pageDescriptor)
                return true
            }
            "options" -> {
                openOptions(activity, pageDescriptor)
                return true
            }
            "tinder" -> {
                openTinderPage(activity, pageDescriptor)
                return true
            }
            "gdpr_notifications" -> {
                openGdprNotifications(activity, pageDescriptor)
                return true
            }
            "customize_page" -> {
                openCustomizePage(activity, pageDescriptor)
                return true
            }
            "delete_advertising" -> {
                openDeleteAdvertising(activity, pageDescriptor)
                return true
            }
            "catalog_action" -> {
                openCatalogAction(activity, pageDescriptor)
                return true
            }
            "payment_card" -> {
                openPaymentCard(activity, pageDescriptor)
                return true
            }
            "payment_password" -> {
                openPaymentPassword(activity, pageDescriptor)
                return true
            }
            "parental_control_manage" -> {
                // In the four parental control branches, the descriptor's url becomes the helper's
                // title argument.
                openParentalControlMenu(activity, pageDescriptor.url)
                return true
            }
            "parental_control_password", "create_or_check_password" -> {
                requestPassword(activity, pageDescriptor.url)
                return true
            }
            "parental_control_manage_pin" -> {
                openParentalControlPin(activity, pageDescriptor.url)
                return true
            }
            "parental_control_manage_level" -> {
                openParentalControlLevel(activity, pageDescriptor.url)
                return true
            }
            "terms" -> {
                // openTerms's result is ignored, so missing legal links still count as handled and
                // return true.
                openTerms(activity)
                return true
            }
            "season_detail" -> {
                openSeasonDetail(activity, pageDescriptor, *pairs)
                return true
            }
            "gifts" -> {
                openGifts(activity, pageDescriptor)
                return true
            }
            "friends_list" -> {
                openFriendsList(activity, pageDescriptor)
                return true
            }
            "friends_program_list" -> {
                openFriendsProgramList(activity, pageDescriptor)
                return true
            }
            "payment_choice" -> {
                openPaymentChoice(activity, pageDescriptor)
                return true
            }
            "offer_v2" -> {
                openOfferV2(activity, pageDescriptor)
                return true
            }
        }
        // Logs the template as received, before lowercasing, which helps trace the original
        // spelling.
        Logger.warning(String.format("Action.navigate - Could not open template %s", screenParam))

        return false
    }

    /**
     * Like cleanStartActivity, this starts homeClass alone in a fresh task, and it adds the code
     * under "internal_code".
     */
    fun openActivityWithCode(context: Context, code: Int) {
        val intent = Intent(context, homeClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("internal_code", code)
        context.startActivity(intent)
    }

    abstract fun openSettings(activity: Activity)

    abstract fun openChannelDetail(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    abstract fun openPersonDetail(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    /**
     * The default referralCode is "", which is what startPrimaryAction and startSecondaryAction
     * pass.
     */
    abstract fun openLanding(context: Context, referralCode: String? = "")

    /** The prospect screen's buttons: an account is created or signed in from the landing. */
    fun startPrimaryAction(activity: Activity) = openLanding(activity)

    /**
     * Leads to exactly the same call as startPrimaryAction: openLanding with the default referral
     * code.
     */
    fun startSecondaryAction(activity: Activity) = openLanding(activity)

    abstract fun openProfile(activity: Activity)

    abstract fun openNotifications(context: Context)

    abstract fun openFromNotification(activity: Activity, link: String, notifParams: NotifParams?)

    abstract fun openSupport(context: Context, supportUrl: String)

    abstract fun openAccount(activity: Activity)

    abstract fun openPaymentSummary(activity: Activity)

    /**
     * forceResetPin defaults to false for callers that leave it out.
     */
    abstract fun openParentalControlSettings(context: Context, authUrl: String, forceResetPin: Boolean = false)

    /**
     * Started by openActivityWithCode.
     */
    protected abstract val homeClass: Class<*>?

    abstract fun openSection(activity: Activity, descriptor: PageDescriptor?)

    /**
     * Started by startHome through cleanStartActivity; the third class, playerClass, is the target
     * of buildLauncherIntent.
     */
    protected abstract val mainClass: Class<*>?

    protected abstract val playerClass: Class<*>?

    abstract fun openFilterableCatalog(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openPaymentChoice(activity: Activity, descriptor: PageDescriptor)

    abstract fun openSearch(context: Context, descriptor: PageDescriptor)

    abstract fun openPaymentMailing(activity: Activity, descriptor: PageDescriptor)

    abstract fun openPaymentPassword(activity: Activity, descriptor: PageDescriptor)

    abstract fun openSeasonDetail(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    abstract fun openFriendsList(activity: Activity, descriptor: PageDescriptor)

    abstract fun openFriendsProgramList(activity: Activity, descriptor: PageDescriptor)

    abstract fun openSearchHome(context: Context)

    abstract fun openGifts(activity: Activity, descriptor: PageDescriptor)

    abstract fun openGiftOffer(activity: Activity, descriptor: PageDescriptor, vararg list: IntentExtra?)

    abstract fun openAbout(activity: Activity)

    abstract fun openPostRegOffer(activity: Activity, voucherCode: String)

    abstract fun openHelp(activity: Activity)

    abstract fun openPaymentCard(activity: Activity, descriptor: PageDescriptor)

    abstract fun openPaymentBeforePaySummary(activity: Activity, offerId: String)

    abstract fun openSupportLink(context: Context, link: String, title: String?)

    abstract fun openPinDialog(activity: Activity, offerId: String)

    abstract fun showErrorCode(context: Context, errorCode: Int)

    abstract fun openStoreOffer(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    abstract fun openCatalogAction(activity: Activity, descriptor: PageDescriptor?)

    abstract fun showConfirmDialog(context: Context,
                                   title: String?,
                                   body: String,
                                   positiveButtonTxt: String?,
                                   positiveButtonListener: DialogInterface.OnClickListener?,
                                   negativeButtonTxt: String?,
                                   negativeButtonListener: DialogInterface.OnClickListener?)

    abstract fun openGdprNotifications(context: Context, descriptor: PageDescriptor)

    abstract fun openBookmarks(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openOfferV2(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openOptions(activity: Activity, descriptor: PageDescriptor)

    abstract fun openCustomizePage(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openSectionHome(activity: Activity)

    abstract fun openFragmentPage(activity: AppCompatActivity, fragment: Fragment?, descriptor: PageDescriptor?)

    abstract fun openCatalogPage(context: Context, descriptor: PageDescriptor?, vararg params: IntentExtra?)

    abstract fun openCatalog(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openDeleteAdvertising(activity: Activity, descriptor: PageDescriptor?)

    abstract fun openTinderPage(context: Context, descriptor: PageDescriptor?)

    abstract fun openProgramDetail(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    abstract fun openBrowser(activity: Activity, url: String, title: String?)

    abstract fun openProgramOffer(activity: Activity, descriptor: PageDescriptor?, vararg list: IntentExtra?)

    abstract fun openSubscriptions(activity: Activity)

    abstract fun openPaymentPeriodicity(activity: Activity, offerId: String)

    abstract fun openPromoCode(context: Context, offerId: String?)

    /**
     * Nested, not inner, so it keeps no reference to the navigator. It holds the context and url
     * from startPlaying and is used only while a cast session is connected.
     */
    class CastPlaybackListener(private val context: Context, private val url: String) : AssetLoadListener(context) {
        override fun onAssetLoaded(asset: AssetResponse, prerolls: List<InternalAd>, overlays: List<Overlay>?,
            egenyResponse: EgenyResponse?) {
            Logger.info("startPlaying - Start playback on a Cast device")
            val intent = Intent(context, CastActivity::class.java)
            // The asset's overlay is serialized with ActionSerializer under "video_content", and
            // the url from startPlaying goes under "url".
            intent.putExtra("video_content", ActionSerializer.toJson(asset.overlay))
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Empty here, but it gives Navigator.Companion as a receiver that extension members can
     * target.
     */
    companion object
}
