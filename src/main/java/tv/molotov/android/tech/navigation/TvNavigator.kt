/*
 * Turns each navigation request of the base Navigator into a concrete TV screen by building an
 * explicit Intent and starting it from the given Context or Activity. Most requests target
 * FragmentHolderActivity: they put a "fragment_name" extra naming the fragment class to host, and
 * they usually write the PageDescriptor into the intent with IntentUtils.putPageDescriptor backed
 * by appCache. Other requests start their own activity directly, or forward to a shared helper
 * such as openDetailPage, startChannelRowsFragment or openCatalog. openHome and
 * openParentalControlSettings first await featureFlagUseCase inside coroutineScope, so their
 * screen opens asynchronously once the flag resolves.
 */
package tv.molotov.android.tech.navigation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.launch
import unnamed.R
import unnamed.UserDataStore
import tv.molotov.android.debug.DevSettingsActivity
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.android.ui.ParentalControlActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.SearchActivity
import tv.molotov.android.ui.tv.catalog.CategoryBrowseFragment
import tv.molotov.android.ui.tv.catalog.ChannelRowsFragment
import tv.molotov.android.ui.tv.detail.DetailTemplateActivity
import tv.molotov.android.ui.tv.devices.DevicesActivity
import tv.molotov.android.ui.tv.landing.LandingActivity
import tv.molotov.android.ui.tv.login.ForgottenPasswordActivity
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import tv.molotov.android.ui.tv.login.MolotovLinkActivity
import tv.molotov.android.ui.tv.payment.EmailPaymentFragmentTv
import tv.molotov.android.ui.tv.payment.NewPaymentCardFragment
import tv.molotov.android.ui.tv.payment.OldPaymentCardFragment
import tv.molotov.android.ui.tv.popup.BlockedActivity
import tv.molotov.android.ui.tv.popup.ProspectActivity
import tv.molotov.android.ui.tv.product.CardProductFragment
import tv.molotov.android.ui.tv.settings.SettingsActivity
import tv.molotov.android.ui.tv.special.CrashActivity
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.model.reference.Reference
import unnamed.Logger as AppLogger
import unnamed.PaymentHolderFragment as CardPaymentFragment
import unnamed.ReferenceCache
import unnamed.ActionFilter as ExtraPair
import unnamed.PageDescriptorExtras as IntentUtils
import unnamed.ActionSerializer
import unnamed.PageDescriptor
import unnamed.PageDescriptorFactory
import unnamed.OfferPaymentFragment as PaymentChoiceFragment
import unnamed.PlaybackHelper
import unnamed.TileSectionFragment as SectionFragment
import unnamed.SectionMapFragment as SectionListFragment
import unnamed.ToastManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class TvNavigator : Navigator() {

    /**
     * Activity classes held once and handed to the base class through the overridden mainClass,
     * homeClass and playerClass getters, or used directly by openLanding.
     */
    private val crashActivityClass: Class<out Activity?> = CrashActivity::class.java
    private val blockedActivityClass: Class<out Activity?> = BlockedActivity::class.java
    private val playerActivityClass: Class<out Activity?> = PlayerTvActivity::class.java
    private val landingActivityClass: Class<out Activity?> = LandingActivity::class.java
    /**
     * Runs on the main dispatcher, so startActivity calls made inside launch happen on the UI
     * thread. The SupervisorJob keeps one failed launch from cancelling the others that share this
     * scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))
    private val navigatorLazy: kotlin.Lazy<tv.molotov.navigation.Navigator> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<tv.molotov.navigation.Navigator>()
    }

    /**
     * The base class's main-screen slot resolves to the crash activity class here.
     */
    protected override val mainClass: Class<out Activity?>?
        get() = crashActivityClass
    /**
     * The base class's home slot resolves to the blocked-popup activity class here.
     */
    protected override val homeClass: Class<out Activity?>?
        get() = blockedActivityClass

    /**
     * The base class's player slot resolves to PlayerTvActivity.
     */
    protected override val playerClass: Class<out Activity?>?
        get() = playerActivityClass

    /**
     * Shared by openChannelDetail and openCatalogPage. It hosts ChannelRowsFragment in
     * FragmentHolderActivity and titles it from the descriptor.
     */
    private fun startChannelRowsFragment(
        context: Context?,
        activity: Activity?,
        pageDescriptor: PageDescriptor?,
        vararg args: ExtraPair?
    ) {
        // A null descriptor ends the call silently, with no log and no navigation.
        val descriptor: PageDescriptor?
        if (pageDescriptor == null) {
            return
        } else {
            descriptor = pageDescriptor
        }


        val intent = Intent(context, FragmentHolderActivity::class.java).apply {
            putExtra("title", descriptor.getTitle())
            putExtra("fragment_name", ChannelRowsFragment::class.java.name)
        }
        // Serializes the descriptor into the intent through appCache, so the hosted fragment can
        // rebuild the page.
        IntentUtils.putPageDescriptor(
            destination = intent,
            appCache = appCache,
            pageDescriptor = descriptor
        )
        // With no activity the intent is started from the context and no result comes back. If the
        // context is also null, the safe call skips the start and nothing opens.
        if (activity == null) {
            context?.startActivity(intent);
        } else {
            // With an activity, the screen is started for a result, and the caller receives it
            // under request code 35.
            activity.startActivityForResult(
                intent,
                35
            )
        }
    }

    /**
     * Resolves the slug through ReferenceCache and hosts CategoryBrowseFragment with the
     * reference's label and id.
     */
    override fun openSupportLink(context: Context, categorySlug: String, targetedSection: String?) {
        // An unknown slug returns early, so nothing opens and nothing is logged.
        val reference: Reference = ReferenceCache.getReference(categorySlug) ?: return
        val intent = Intent(context.getApplicationContext(), FragmentHolderActivity::class.java)
        intent.putExtra("title", reference.label)
        intent.putExtra(
            "fragment_name",
            CategoryBrowseFragment::class.java.name
        )
        intent.putExtra("category_id", reference.id)
        // The section extra is added only when one is given, so the hosted fragment sees no
        // "targeted_section" key otherwise.
        if (targetedSection != null) {
            intent.putExtra("targeted_section", targetedSection)
        }
        context.startActivity(intent)
    }

    override fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity.getApplicationContext(), SettingsActivity::class.java))
    }

    /**
     * Uses the application context plus the activity, so startChannelRowsFragment takes its
     * for-result branch.
     */
    override fun openChannelDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        startChannelRowsFragment(activity.applicationContext, activity, pageDescriptor, *pairs)
    }

    override fun openPaymentSummary(activity: Activity) {
        // Starts LoginSignUpActivity with "login" false. openProfile starts the same activity with
        // true.
        val nextIntent = Intent(activity, LoginSignUpActivity::class.java)
        nextIntent.putExtra("login", false)
        activity.startActivity(nextIntent)
    }

    /**
     * Passes a null activity, so the channel rows screen starts from the context without a result.
     */
    override fun openCatalogPage(context: Context, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        startChannelRowsFragment(context, null, pageDescriptor, *pairs)
    }

    /**
     * Starts no activity. It sends an in-process local broadcast with action "action_deeplink",
     * and only receivers registered with LocalBroadcastManager for that action react. The slug
     * travels as "targeted_section" under the "continue_watching" page.
     */
    override fun openPinDialog(activity: Activity, slug: String) {
        val intent = Intent("action_deeplink")
        intent.putExtra("targeted_page", "continue_watching")
        intent.putExtra("targeted_section", slug)
        LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
    }

    override fun openLogin(context: Context) {
        context.startActivity(Intent(context, DevSettingsActivity::class.java))
    }

    /**
     * Shares DetailTemplateActivity with the person and season detail requests; only
     * openProgramDetail also stops playback first.
     */
    override fun openProgramOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        openDetailPage(
            activity,
            pageDescriptor,
            DetailTemplateActivity::class.java,
            *pairs
        )
    }

    override fun openHome(context: Context, fromLogin: Boolean) {
        // The feature flag chooses between the shared devices screen and the TV one
        coroutineScope.launch {
            // The flag is read inside the coroutine, so the devices screen opens only after the
            // suspend call returns on the main thread.
            if (featureFlagUseCase.invoke(FeatureFlagEntity.NEW_DEVICES_SCREEN)) {
                super.openHome(context, fromLogin)
            } else {
                context.startActivity(Intent(context, DevicesActivity::class.java).apply {
                    // Forwards fromLogin so the devices screen can tell a post-login arrival from
                    // a normal one.
                    this.putExtra("from_login", fromLogin)
                })
            }
        }
    }

    /**
     * Hosts EmailPaymentFragmentTv with the caller's descriptor.
     */
    override fun openPaymentMailing(activity: Activity, pageDescriptor: PageDescriptor) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        intent.putExtra(
            "fragment_name",
            EmailPaymentFragmentTv::class.java.name
        )
        activity.startActivity(intent)
    }

    override fun openAbout(activity: Activity) {
        activity.startActivity(Intent(activity, ForgottenPasswordActivity::class.java))
    }

    /**
     * Tears state down before leaving: the user database is cleared, the session is cleared, and
     * playback is stopped. Only then is the splash intent built from SplashActivityAddress
     * started.
     */
    override fun openMainScreen(context: Context) {
        UserDataStore.clearDatabase()
        WsUtilsKotlin.clearSession(context, null)
        PlaybackHelper.stop(context)
        context.startActivity(SplashActivityAddress.intentFrom(context))
    }

    /**
     * The recap page receives the url under the "url" key. openPaymentPeriodicity passes its url
     * to its own launcher activity under the same key.
     */
    override fun openPaymentBeforePaySummary(activity: Activity, url: String) {
        val intent = Intent(activity, IapRecapPageLauncherActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }


    /**
     * fragmentName is passed through unchanged, so the holder hosts whatever class name the
     * notification supplies. When params are present, they are serialized to JSON by
     * ActionSerializer and travel as "interstitial".
     */
    override fun openFromNotification(activity: Activity, fragmentName: String, params: NotifParams?) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        if (params != null) {
            intent.putExtra("interstitial", ActionSerializer.toJson(params))
        }
        intent.putExtra("fragment_name", fragmentName)
        activity.startActivity(intent)
    }

    /**
     * Delegates to the base class's cleanStartActivity with LandingActivity, whatever value extra
     * holds.
     */
    override fun openLanding(context: Context, extra: String?) {
        cleanStartActivity(context, landingActivityClass)
    }

    override fun openProfile(activity: Activity) {
        val loginPageIntent = Intent(activity, LoginSignUpActivity::class.java)
        loginPageIntent.putExtra("login", true)
        activity.startActivity(loginPageIntent)
    }

    /**
     * Builds a cancelable dialog themed with R.style.DialogDefault and shows it. For example,
     * title null, positiveText "OK" and negativeText "" give a message with only an OK button and
     * no title.
     */
    override fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        try {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context, R.style.DialogDefault)
                    .setMessage(message)
                    .setCancelable(true)
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank title, button
            // label or listener pairing is left out of the dialog.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener)
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener)
            }
            builder.create().show()
        } catch (e: Exception) {
            AppLogger.e(e, TAG, "displayDialog")
            ToastManager.showShortText(message)
        }
    }

    override fun openAccount(activity: Activity) {
        activity.startActivity(Intent(activity, MolotovLinkActivity::class.java))
    }

    override fun openNotifications(context: Context) {
        context.startActivity(Intent(context, ProspectActivity::class.java))
    }

    /**
     * Hosts CardProductFragment, using the application context for the intent and the activity to
     * start it.
     */
    override fun openOptions(activity: Activity, pageDescriptor: PageDescriptor) {
        val defaultIntent = Intent(
            activity.applicationContext,
            FragmentHolderActivity::class.java
        )
        IntentUtils.putPageDescriptor(
            destination = defaultIntent,
            appCache = appCache,
            pageDescriptor = pageDescriptor
        )
        defaultIntent.putExtra(
            "fragment_name",
            CardProductFragment::class.java.name
        )
        activity.startActivity(defaultIntent)
    }

    /**
     * Starts the legacy ParentalControlActivity with the raw pin string under "pin_input".
     */
    override fun openSupport(context: Context, pinInputString: String) {
        val settingsIntent = Intent(context, ParentalControlActivity::class.java)
        settingsIntent.putExtra("pin_input", pinInputString)
        context.startActivity(settingsIntent)
    }

    /**
     * Flag on: the new parental control activity receives only the boolean
     * "EXTRA_SHOULD_MODIFY_PIN", and url is not passed. Flag off: the legacy activity receives
     * only "url". Either intent starts on the main dispatcher after the flag check.
     */
    override fun openParentalControlSettings(context: Context, url: String, shouldModifyPin: Boolean) {
        coroutineScope.launch {
            val parentalControlActivity: Intent = if (featureFlagUseCase.invoke(FeatureFlagEntity.NEW_PARENTAL_CONTROL)) {
                Intent(context, tv.molotov.android.parentalcontrol.ParentalControlActivity::class.java)
                    .putExtra("EXTRA_SHOULD_MODIFY_PIN", shouldModifyPin)
            } else {
                Intent(context, ParentalControlActivity::class.java)
                    .apply {
                        putExtra("url", url)
                    }
            }
            context.startActivity(parentalControlActivity)
        }
    }

    /**
     * Hosts the offer payment fragment, imported here as PaymentChoiceFragment, with the caller's
     * descriptor.
     */
    override fun openPaymentChoice(activity: Activity, pageDescriptor: PageDescriptor) {
        val nextIntent = Intent(activity, FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(nextIntent, appCache, pageDescriptor)
        nextIntent.putExtra(
            "fragment_name",
            PaymentChoiceFragment::class.java.name
        )
        activity.startActivity(nextIntent)
    }

    override fun openPaymentPeriodicity(activity: Activity, url: String) {
        val intent = Intent(activity, PaymentSelectorPageLauncherActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The code is turned
     * into a descriptor by PageDescriptorFactory and opened as a section list by openCatalog.
     */
    override fun openPromoCode(context: Context, code: String?) {
        openCatalog(context as Activity, PageDescriptorFactory.fromCode(context, code))
    }

    override fun openPersonDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        openDetailPage(
            activity,
            pageDescriptor,
            DetailTemplateActivity::class.java,
            *pairs
        )
    }

    /**
     * Leads to openMainScreen, so it brings the same database, session and playback teardown
     * before the splash opens.
     */
    override fun openPostRegOffer(activity: Activity, url: String) {
        openMainScreen(activity)
    }

    override fun openProgramDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        // Stops playback through the application context before the detail page is opened.
        PlaybackHelper.stop(activity.getApplicationContext())
        openDetailPage(
            activity,
            pageDescriptor,
            DetailTemplateActivity::class.java,
            *pairs
        )
    }

    /**
     * Reuses openAbout, so it opens the same ForgottenPasswordActivity screen.
     */
    override fun openSubscriptions(activity: Activity) {
        openAbout(activity)
    }

    /**
     * Opens search with no descriptor. openSearch below adds one so the search screen can start
     * from a given page.
     */
    override fun openSearchHome(context: Context) {
        context.startActivity(Intent(context.getApplicationContext(), SearchActivity::class.java))
    }

    override fun openSearch(context: Context, pageDescriptor: PageDescriptor) {
        val intent =
            Intent(context.getApplicationContext(), SearchActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        context.startActivity(intent)
    }

    override fun openSeasonDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {
        openDetailPage(
            activity,
            pageDescriptor,
            DetailTemplateActivity::class.java,
            *pairs
        )
    }

    /**
     * A null descriptor is logged at info level and ignored. Otherwise the descriptor is written
     * into the intent and the tile section fragment is hosted.
     */
    override fun openSection(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            AppLogger.i("openSection() - Cannot open page with a null page descriptor")
            return
        }
        val intent = Intent(activity.getApplicationContext(), FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        intent.putExtra(
            "fragment_name",
            SectionFragment::class.java.name
        )
        activity.startActivity(intent)
    }

    /**
     * Builds a descriptor from the url and picks the hosted fragment from targetedPage. For
     * example, null or "email" gives EmailPaymentFragmentTv, "card" gives the payment holder
     * fragment, and any other value such as "iap" also falls back to EmailPaymentFragmentTv.
     */
    override fun openBrowser(activity: Activity, url: String, targetedPage: String?) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, PageDescriptorFactory.fromUrl("", url))
        val page = if (targetedPage == null) "email" else targetedPage
        intent.putExtra(
            "fragment_name",
            when (page) {
                "email" -> EmailPaymentFragmentTv::class.java.name
                "card" -> CardPaymentFragment::class.java.name
                else -> EmailPaymentFragmentTv::class.java.name
            }
        )
        activity.startActivity(intent)
    }

    /**
     * Shared by openPromoCode, openCatalogAction and openOfferV2. A null descriptor is logged and
     * dropped; otherwise the section map fragment is hosted with the descriptor.
     */
    override fun openCatalog(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            AppLogger.i("openSectionList() - Cannot open page with a null page descriptor")
            return
        }
        val intent = Intent(activity.getApplicationContext(), FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        intent.putExtra(
            "fragment_name",
            SectionListFragment::class.java.name
        )
        activity.startActivity(intent)
    }

    /**
     * Hosts the same payment holder fragment as openPaymentCard. Only the "targeted_page" extra
     * differs: here it names OldPaymentCardFragment, and in openPaymentCard it names
     * NewPaymentCardFragment.
     */
    override fun openPaymentPassword(activity: Activity, pageDescriptor: PageDescriptor) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        intent.putExtra(
            "fragment_name",
            CardPaymentFragment::class.java.name
        )
        intent.putExtra(
            "targeted_page",
            OldPaymentCardFragment::class.java.name
        )
        activity.startActivity(intent)
    }

    /**
     * Same behaviour as openCatalog, including the silent return on a null descriptor.
     */
    override fun openCatalogAction(activity: Activity, pageDescriptor: PageDescriptor?) {
        openCatalog(activity, pageDescriptor)
    }

    /**
     * The holder fragment reads "targeted_page" to pick NewPaymentCardFragment as its inner card
     * screen.
     */
    override fun openPaymentCard(activity: Activity, pageDescriptor: PageDescriptor) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        IntentUtils.putPageDescriptor(intent, appCache, pageDescriptor)
        intent.putExtra(
            "fragment_name",
            CardPaymentFragment::class.java.name
        )
        intent.putExtra(
            "targeted_page",
            NewPaymentCardFragment::class.java.name
        )
        activity.startActivity(intent)
    }

    /**
     * Routed to openCatalog, so an offer opens as a section list screen.
     */
    override fun openOfferV2(activity: Activity, pageDescriptor: PageDescriptor?) {
        openCatalog(activity, pageDescriptor)
    }

    override fun openStoreOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ExtraPair?) {

    }

    override fun openCustomizePage(
        activity: Activity,
        pageDescriptor: PageDescriptor?
    ) {

    }

    override fun openTinderPage(context: Context, pageDescriptor: PageDescriptor?) {

    }

    override fun openDeleteAdvertising(activity: Activity, pageDescriptor: PageDescriptor?) {

    }

    override fun openFragmentPage(
        activity: AppCompatActivity,
        fragment: Fragment?,
        pageDescriptor: PageDescriptor?
    ) {

    }

    override fun openSplash(context: Context) {
    }

    override fun openOnboarding(context: Context) {
    }

    override fun openHelp(activity: Activity) {
    }

    override fun openFilterableCatalog(activity: Activity, any: PageDescriptor?) {
    }

    override fun openFriendsList(activity: Activity, pageDescriptor: PageDescriptor) {
    }

    override fun openFriendsProgramList(activity: Activity, pageDescriptor: PageDescriptor) {

    }

    override fun openGiftOffer(activity: Activity, pageDescriptor: PageDescriptor, vararg pairs: ExtraPair?) {

    }


    override fun openGifts(activity: Activity, pageDescriptor: PageDescriptor) {
    }

    override fun openGdprNotifications(context: Context, pageDescriptor: PageDescriptor) {
    }

    override fun showErrorCode(context: Context, code: Int) {
    }

    override fun openSignIn(context: Context) {
    }

    override fun openLogout(context: Context) {
    }

    override fun openWelcome(context: Context) {
    }

    override fun openSectionHome(activity: Activity) {
    }

    override fun openTutorial(context: Context) {
    }

    override fun openRegistration(context: Context) {
    }

    override fun openPrivacy(context: Context) {
    }

    override fun openBookmarks(activity: Activity, pageDescriptor: PageDescriptor?) {

    }

    companion object {
        /**
         * Tag used by showConfirmDialog when it logs a failure to build or show its dialog.
         */
        private val TAG: String = TvNavigator::class.java.getSimpleName()
    }
}
