/*
 * Implements the mobile side of a navigation contract. It overrides the hooks inherited from
 * CrashReporter and turns each request into one of four things: a NavigationTarget handed to the
 * injected Navigator, an explicit Intent that starts an activity, a local "action_deeplink"
 * broadcast, or a fragment opened through App's legacy router. Page data usually travels as a
 * PageDescriptor that BundleUtils writes with getSerializer(), and a "fragment_name" key names the
 * fragment class the receiving screen should build. Several methods run their work in the shared
 * main-thread scope, so they return before navigation happens. Most page methods that get a null
 * descriptor log and return.
 */
package unnamed

import unnamed.Logger as Logger2
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.android.component.mobile.fragment.DialogWhenLargeHolderActivity
import tv.molotov.android.deleteadvertising.presentation.DeleteAdvertisingFragment
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.center.NotificationCenterFragment
import tv.molotov.android.parentalcontrol.ParentalControlActivity
import tv.molotov.android.parentalcontrol.core.domain.usecase.SetShouldModifyPinUseCase
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.android.tech.navigation.MainActivityAddress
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
import tv.molotov.android.ui.mobile.detail.DetailOfferFragment
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.product.CardProductFragment
import tv.molotov.android.ui.mobile.special.BlockedActivity
import tv.molotov.android.ui.mobile.special.CrashActivity
import tv.molotov.android.ui.mobile.store.ProductOfferFragment
import tv.molotov.android.ui.mobile.tinder.TinderProgramActivity
import tv.molotov.android.ui.tv.payment.NewPaymentCardFragment
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.navigation.Navigator
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

/**
 * Koin resolves navigator, pinUseCase and startupTasks lazily through inject, on first access. The
 * use case in openCatalog is fetched with get() on every call.
 */
class MobileNavigator : CrashReporter(), KoinComponent {

    /**
     * Held once per instance, so getCrashActivityClass, getBlockedActivityClass and
     * getPlayerActivityClass each return the same Class object on every call.
     */
    private val crashActivityClass: Class<*> = CrashActivity::class.java
    private val blockedActivityClass: Class<*> = BlockedActivity::class.java
    private val playerActivityClass: Class<*> = PlayerMobileActivity::class.java
    /**
     * SupervisorJob keeps one failed launch from cancelling the other jobs in this scope. Work
     * started here runs on Dispatchers.Main, and this class never cancels
     * the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Because the delegate is lazy, the Koin module must define a Navigator before any method that
     * calls navigator.handle runs. If it doesn't, that first call fails, not construction.
     */
    private val navigator by inject<Navigator>()
    private val pinUseCase by inject<SetShouldModifyPinUseCase>()
    private val startupTasks by inject<StartupTasks>()

    /**
     * Refreshes user data and then opens the main activity address. openConnectionCheck uses this
     * as the continuation for both its success and its error callback.
     */
    private fun openHomeScreen(context: Context) {
        UrlsUtils.refreshUserData(context)
        NavigationUtils.open(context, MainActivityAddress)
    }

    /**
     * A null descriptor is dropped without logging. Otherwise the descriptor's URL becomes the
     * channel id for ChannelDetailsScreen, handled later on the main dispatcher.
     */
    private fun openChannelDetail(pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) return

        scope.launch {
            val contentId = pageDescriptor.getUrl()
            navigator.handle(NavigationTarget.ScreenTarget.ChannelDetailsScreen(contentId))
        }
    }

    /**
     * Sends a broadcast only to receivers registered with LocalBroadcastManager for
     * "action_deeplink". For example, slug "news" with section null yields type=category,
     * targeted_page=news, page_group=PageGroup.fromSlug("news").trackingGroup, and no
     * targeted_section extra.
     */
    override fun openCategory(context: Context, categorySlug: String, section: String?) {
        val intent = Intent("action_deeplink")
        val pageGroup = PageGroup.fromSlug(categorySlug)

        intent.putExtra("type", "category")
        intent.putExtra("targeted_page", categorySlug)
        intent.putExtra("page_group", pageGroup.trackingGroup)
        section?.let { intent.putExtra("targeted_section", it) }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * The ActionFilter values in pairs are not passed on; only the descriptor decides the channel
     * screen. openChannelFromContext does the same.
     */
    override fun openChannelFromActivity(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        openChannelDetail(pageDescriptor)
    }

    /**
     * With a null descriptor, a default page is built by ActionUtils.createPage and serialized
     * instead, so the activity always gets a page. The cast throws ClassCastException if context
     * is not an Activity, and request code 32 is what the caller's onActivityResult will see.
     */
    override fun openTinderProgram(context: Context, pageDescriptor: PageDescriptor?) {
        val intent = Intent(context, TinderProgramActivity::class.java)
        val actionWithHomeSectionTitle = pageDescriptor ?: ActionUtils.createPage("tinder", "")
        BundleUtils.writeToIntent(intent, getSerializer(), actionWithHomeSectionTitle)
        (context as Activity).startActivityForResult(intent, 32)
    }

    override fun openChannelFromContext(context: Context, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        openChannelDetail(pageDescriptor)
    }

    /**
     * Opening quality settings is deferred to the main-thread scope, so the caller returns first.
     * handleInternalError also reaches this path.
     */
    override fun openVideoQualitySettings(context: Context) {
        scope.launch { VideoQualityHelper.openSettings(context) }
    }

    /**
     * Builds a page titled by the continue_watching string whose URL is the API's
     * continue-watching path. That page and the ContinueWatchingFragment class name become the
     * ContinueWatchingScreen payload; slug is not read.
     */
    override fun openContinueWatching(activity: Activity, slug: String) {
        val continueWatchingPage = ActionUtils.createPageWithUrl(activity.getString(R.string.continue_watching), MolotovApiConfig.getContinueWatchingPath())
        val data = bundleOf().also { b ->
            BundleUtils.writeToBundle(b, getSerializer(), continueWatchingPage)
            b.putString("fragment_name", ContinueWatchingFragment::class.java.name)
        }
        navigator.handle(NavigationTarget.ScreenTarget.ContinueWatchingScreen(data))
    }

    /**
     * When pageDescriptor is null the intent carries no page extras. Request code 33 marks the
     * result for the calling activity.
     */
    override fun openCustomize(activity: Activity, pageDescriptor: PageDescriptor?) {
        val intent = Intent(activity, CustomizeActivity::class.java).also {
            if (pageDescriptor != null) BundleUtils.writeToIntent(it, getSerializer(), pageDescriptor)
        }
        activity.startActivityForResult(intent, 33)
    }

    override fun openMain(context: Context) {
        navigator.handle(EmptyProjection)
    }

    /**
     * The router is read on the calling thread before the launch. If either the router or the
     * descriptor is null, nothing opens and nothing is logged.
     */
    override fun openDeleteAdvertising(activity: Activity, pageDescriptor: PageDescriptor?) {
        val router = App.getLegacyRouter()
        scope.launch {
            pageDescriptor?.let { descriptor ->
                router?.open(DeleteAdvertisingFragment(), descriptor)
            }
        }
    }

    /**
     * The target is always DetailTemplateScreen, whatever clazz or pairs are passed; only the
     * serialized descriptor reaches the bundle. openDetailTemplate, openPersonDetail and
     * openProgramDetail all end here.
     */
    override fun openDetailPage(activity: Activity, pageDescriptor: PageDescriptor?, clazz: Class<*>, vararg pairs: ActionFilter?) {
        if (pageDescriptor == null) {
            Logger2.log("Cannot open detail page with a null page descriptor")
            return
        }

        val detailPage = bundleOf().also { b ->
            BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
        }
        navigator.handle(NavigationTarget.ScreenTarget.DetailTemplateScreen(detailPage))
    }

    /**
     * The descriptor is optional here. Without it, the bundle holds only the fragment name and
     * differ_load=true.
     */
    override fun openDetailOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        val detailOfferPage = bundleOf().also { b ->
            b.putString("fragment_name", DetailOfferFragment::class.java.name)
            b.putBoolean("differ_load", true)
            if (pageDescriptor != null) {
                BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
            }
        }

        navigator.handle(NavigationTarget.ScreenTarget.DetailOfferScreen(detailOfferPage))
    }

    /**
     * The inherited implementation runs inside a coroutine on the main dispatcher, not on the
     * caller's stack.
     */
    override fun openDeviceManager(context: Context, roomLocalyticsAttributesEnabled: Boolean) {
        scope.launch { super.openDeviceManager(context, roomLocalyticsAttributesEnabled) }
    }

    override fun openPlaceholder(activity: Activity, pageDescriptor: PageDescriptor) {
        // No-op on mobile
    }

    override fun openFilteredCatalog(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        val filteredCatalogPage = bundleOf().also { b ->
            BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
            b.putString("fragment_name", FilteredCatalogFragment::class.java.name)
        }
        navigator.handle(NavigationTarget.ScreenTarget.FilteredCatalogScreen(filteredCatalogPage))
    }

    override fun openNoOpActivity(activity: Activity) {
        // No-op on mobile
    }

    /**
     * The cached user data is cleared before the refresh starts. Both callbacks call their default
     * implementation first and then open the home screen, so the user lands on home whether the
     * refresh succeeds or fails.
     */
    override fun openConnectionCheck(context: Context) {
        UserDataStore.resetCache()

        WsUtilsKotlin.facadeRefreshUserWithCallback(startupTasks, context, object : RefreshUserCallback {
            override fun onSuccess() {
                super.onSuccess()
                openHomeScreen(context)
            }

            override fun onError() {
                super.onError()
                openHomeScreen(context)
            }
        })
    }

    /**
     * A URL passed here becomes an in-app payment target, while openWebPage sends a URL to
     * PaymentSelectorScreen.
     */
    override fun openUrl(activity: Activity, url: String) {
        navigator.handle(NavigationTarget.PaymentIapTarget(url))
    }

    /**
     * The serialized notification goes under "interstitial" only when notifParams is non-null.
     * With a null notifParams the safe call yields null, so the task flags are not added.
     */
    override fun openFragmentHolder(activity: Activity, fragmentName: String, notifParams: NotifParams?) {
        activity.startActivity(Intent(activity, FragmentHolderActivity::class.java).also { intent ->
            if (notifParams != null) {
                intent.putExtra("interstitial", ActionSerializer.serialize(notifParams))
            }
            intent.putExtra("fragment_name", fragmentName)

            // Only a pre-launch interstitial clears the existing task, making the holder activity
            // the new root; other notification types stack on top of the current task.
            if (notifParams?.type == NotifParams.Type.INTERSTITIAL_PRE_LAUNCH) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        })
    }

    /**
     * The landing screen always starts a fresh task and clears the old one. The redirect extra is
     * added only for non-blank values, so null, "" and "  " are all dropped.
     */
    override fun openLanding(context: Context, redirectParam: String?) {
        context.startActivity(Intent(context, LandingActivity::class.java).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            if (!redirectParam.isNullOrBlank()) {
                intent.putExtra("redirect", redirectParam)
            }
        })
    }

    override fun openLogin(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun openLinkProvider(activity: Activity) {
        activity.startActivity(Intent(activity, MolotovLinkProviderActivity::class.java))
    }

    /**
     * pageDescriptor is not read; the bundle carries only the NotificationCenterFragment name,
     * handed over on the main dispatcher.
     */
    override fun openNotificationCenter(context: Context, pageDescriptor: PageDescriptor) {
        scope.launch {
            val data = bundleOf().also {
                it.putString("fragment_name", NotificationCenterFragment::class.java.name)
            }
            navigator.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationCenterScreen(data))
        }
    }

    /**
     * Same bundle shape as openDetailOffer, but the descriptor is non-null here, so it is always
     * serialized.
     */
    override fun openCardProduct(activity: Activity, pageDescriptor: PageDescriptor) {
        val cardProductPage = bundleOf().also { b ->
            b.putString("fragment_name", CardProductFragment::class.java.name)
            b.putBoolean("differ_load", true)
            BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
        }
        navigator.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.CardProductScreen(cardProductPage))
    }

    /**
     * The message is always set. TextUtils.isEmpty treats null and "" alike, so the title and each
     * button are added only when their text is non-empty. Any exception while building or showing
     * is caught and logged with the message as a warning, so the caller never sees it.
     */
    override fun showDialog(context: Context, title: String?, message: String, primaryBtnText: String?, primaryBtnListener: DialogInterface.OnClickListener?, secondaryBtnText: String?, secondaryBtnListener: DialogInterface.OnClickListener?) {
        try {
            AlertDialog.Builder(context, R.style.DialogStyle)
                .setMessage(message)
                .setCancelable(true)
                .also { builder ->
                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title)
                    }

                    if (!TextUtils.isEmpty(primaryBtnText)) {
                        builder.setPositiveButton(primaryBtnText, primaryBtnListener)
                    }

                    if (!TextUtils.isEmpty(secondaryBtnText)) {
                        builder.setNegativeButton(secondaryBtnText, secondaryBtnListener)
                    }
                }
                .create()
                .show()
        } catch (e: Exception) {
            Logger2.logError(e, "display dialog")
            LogWarning.log(message)
        }
    }

    override fun handlePinInput(context: Context, pinInputString: String) {
        // not in mobile
    }

    /**
     * shouldOpenActivity is checked inside the coroutine. When it is true, the parental control
     * activity starts with the modify-pin flag. Otherwise the flag goes to pinUseCase and the
     * navigator closes the current dialog. url is not read.
     */
    override fun openParentalControl(context: Context, url: String, shouldModifyPin: Boolean) {
        scope.launch {
            if (ParentalControlUtils.shouldOpenActivity(context)) {
                val intent = Intent(context, ParentalControlActivity::class.java)
                    .putExtra("EXTRA_SHOULD_MODIFY_PIN", shouldModifyPin)
                context.startActivity(intent)
            } else {
                pinUseCase(shouldModifyPin)
                navigator.handle(NavigationTarget.DialogTarget.CloseDialog)
            }
        }
    }

    /**
     * Opens the prospect fragment inside the dialog-when-large holder, titled by the
     * prospect_title string.
     */
    override fun openDialogWhenLarge(context: Context) {
        context.startActivity(Intent(context, DialogWhenLargeHolderActivity::class.java).also { intent ->
            intent.putExtra("fragment_name", ProspectFragment::class.java.name)
            intent.putExtra("title", context.getString(R.string.prospect_title))
        })
    }

    override fun openEmptyScreen(activity: Activity, pageDescriptor: PageDescriptor) {
        // No-op on mobile
    }

    override fun getBlockedActivityClass(): Class<*> {
        return blockedActivityClass
    }

    override fun openWebPage(activity: Activity, url: String) {
        navigator.handle(NavigationTarget.ScreenTarget.PaymentSelectorScreen(url))
    }

    override fun getCrashActivityClass(): Class<*> {
        return crashActivityClass
    }

    /**
     * Unlike openCategory, this broadcast carries no type or page_group extra; targeted_page is
     * fixed to "personalities".
     */
    override fun openPersonalities(context: Context, section: String?) {
        val intent = Intent("action_deeplink")
        intent.putExtra("targeted_page", "personalities")
        section?.let { intent.putExtra("targeted_section", it) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun openPersonDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        // The detail page opens from the coroutine scope on Dispatchers.Main, so the caller
        // returns before navigation is handled.
        scope.launch {
            openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
        }
    }

    /**
     * Returns the player activity class cached at construction.
     */
    override fun getPlayerActivityClass(): Class<*> {
        return playerActivityClass
    }

    /**
     * The url is not read; this runs the same cache reset and user refresh as openConnectionCheck
     * and then opens the home screen.
     */
    override fun openUrlWithConnectionCheck(activity: Activity, url: String) {
        openConnectionCheck(activity)
    }

    /**
     * Only internal code -4 leads anywhere, to the video quality settings. Every other code
     * returns without action.
     */
    override fun handleInternalError(context: Context, internalCode: Int) {
        if (internalCode == -4) {
            openVideoQualitySettings(context)
        }
    }

    /**
     * Fills the "%s/account/profile" template through UrlsUtils.getNavigationUrl and opens it in a
     * web view with a localized title. openDevices, openParentalControlAccount,
     * openPaymentSettings, openProducts and openStorage differ only in path and title.
     */
    override fun openProfile(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/profile"), context.getString(R.string.account_profile))
    }

    override fun openProgramDetail(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        scope.launch {
            openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
        }
    }

    /**
     * Delegates only when the activity implements ParentalControlContract.ComponentManagerView.
     * Any other activity gets a tagged log line naming both classes, and nothing opens.
     */
    override fun openResetPassword2(activity: Activity) {
        if (activity is ParentalControlContract.ComponentManagerView) {
            activity.openResetPassword()
        } else {
            Logger2.logWithTag(
                TAG,
                activity.javaClass.name + " doesn't implem " + ParentalControlContract.ComponentManagerView::class.java.name
            )
        }
    }

    /**
     * openAbout sends BlankScreen. openSettingsWithPage reaches the same screen without reading
     * its descriptor.
     */
    override fun openAbout(context: Context) {
        navigator.handle(NavigationTarget.ScreenTarget.BlankScreen)
    }

    override fun openDevices(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/devices"), context.getString(R.string.account_devices))
    }

    override fun openSettingsWithPage(context: Context, pageDescriptor: PageDescriptor) {
        openAbout(context)
    }

    override fun openParentalControlAccount(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/parental-control"), context.getString(R.string.account_parental_control))
    }

    /**
     * Unlike openPersonDetail and openProgramDetail, this calls openDetailPage directly on the
     * caller's thread.
     */
    override fun openDetailTemplate(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        openDetailPage(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
    }

    override fun openPaymentSettings(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/payment"), context.getString(R.string.account_payment))
    }

    /**
     * Only the descriptor's URL reaches GridScreen; the descriptor itself is not serialized.
     */
    override fun openSection3(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSection() - Cannot open page with a null page descriptor")
            return
        }
        navigator.handle(NavigationTarget.ScreenTarget.GridScreen(pageDescriptor.getUrl()))
    }

    override fun openProducts(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/products"), context.getString(R.string.account_products))
    }

    /**
     * The URL and targetSection are passed as separate values, so the catalog screen can scroll to
     * a section without the full descriptor.
     */
    override fun openSectionList3(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        navigator.handle(NavigationTarget.ScreenTarget.CatalogScreen(pageDescriptor.getUrl(), pageDescriptor.targetSection))
    }

    override fun openStorage(context: Context) {
        openWebView(context, UrlsUtils.getNavigationUrl(context, "%s/account/storage"), context.getString(R.string.account_storage))
    }

    /**
     * The descriptor and the TemplateCatalogActionFragment name form the CatalogActionScreen
     * bundle.
     */
    override fun openTemplateCatalogAction(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        val templateCatalogActionPage = bundleOf().also { b ->
            BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
            b.putString("fragment_name", TemplateCatalogActionFragment::class.java.name)
        }

        navigator.handle(NavigationTarget.ScreenTarget.CatalogActionScreen(templateCatalogActionPage))
    }

    /**
     * Same null guard and bundle pattern, with TemplateCatalogBundleFragment, sent as
     * TemplateCatalogScreen.
     */
    override fun openTemplateCatalogBundle(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSectionListBundle() - Cannot open page with a null page descriptor")
            return
        }

        val templateCatalogBundlePage = bundleOf().also {
            it.putString("fragment_name", TemplateCatalogBundleFragment::class.java.name)
            BundleUtils.writeToBundle(it, getSerializer(), pageDescriptor)
        }

        navigator.handle(NavigationTarget.ScreenTarget.TemplateCatalogScreen(templateCatalogBundlePage))
    }

    /**
     * The records branch needs all four conditions: USE_FAVORITES supported, a non-empty page id,
     * a null programId, and a URL without "/bookmarks/scheduled/channels/". For example, page id
     * "p1", programId null and URL "/bookmarks/records" give RecordsScreen. The same page with URL
     * "/bookmarks/scheduled/channels/x" falls through to the router, and with no router it runs
     * the connection check, which ends on the home screen.
     */
    override fun openCatalog(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.log("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        val catalogPage = bundleOf().also { b ->
            BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
        }

        val getListFeatureSupported: GetFeatureSupportedListUseCase = get()

        if (getListFeatureSupported().contains(FeatureSupportedEntity.USE_FAVORITES) && !pageDescriptor.getPageId().isNullOrEmpty() && pageDescriptor.programId == null && !pageDescriptor.getUrl().contains("/bookmarks/scheduled/channels/")) {
            navigator.handle(NavigationTarget.ScreenTarget.RecordsScreenBase.RecordsScreen(catalogPage))
            return
        }

        val router = App.getLegacyRouter()
        if (router != null) {
            router.open(TemplateCatalogFragment(), pageDescriptor)
        } else {
            openConnectionCheck(activity)
        }
    }

    /**
     * The account home request is mapped to NotificationEmptyScreen.
     */
    override fun openAccountHome(activity: Activity) {
        navigator.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationEmptyScreen)
    }

    /**
     * template is not read; the URL goes through UrlsUtils.getOfferUrl before opening in a web
     * view.
     */
    override fun openWebTemplate(activity: Activity, url: String, template: String?) {
        openWebView(activity, UrlsUtils.getOfferUrl(url))
    }

    override fun openSignUpWizard(activity: Activity) {
        activity.startActivity(Intent(activity, SignUpWizardActivity::class.java))
    }

    /**
     * The holder builds ContainerFragment, and "targeted_page" carries the NewPaymentCardFragment
     * class name alongside the serialized descriptor.
     */
    override fun openPaymentCard(activity: Activity, pageDescriptor: PageDescriptor) {
        activity.startActivity(Intent(activity, FragmentHolderActivity::class.java).also { intent ->
            BundleUtils.writeToIntent(intent, getSerializer(), pageDescriptor)
            intent.putExtra("fragment_name", ContainerFragment::class.java.name)
            intent.putExtra("targeted_page", NewPaymentCardFragment::class.java.name)
        })
    }

    /**
     * The bundle is always sent, with the descriptor only when non-null; pairs are not read.
     */
    override fun openProductOffer(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter?) {
        val storeProductOfferPage = bundleOf().also { b ->
            b.putString("fragment_name", ProductOfferFragment::class.java.name)
            if (pageDescriptor != null) {
                BundleUtils.writeToBundle(b, getSerializer(), pageDescriptor)
            }
        }

        navigator.handle(NavigationTarget.ScreenTarget.ProductOfferScreen(storeProductOfferPage))
    }

    /**
     * Same as openPaymentCard without the targeted_page extra.
     */
    override fun openFragmentHolderPage(activity: Activity, pageDescriptor: PageDescriptor) {
        activity.startActivity(Intent(activity, FragmentHolderActivity::class.java).also { intent ->
            BundleUtils.writeToIntent(intent, getSerializer(), pageDescriptor)
            intent.putExtra("fragment_name", ContainerFragment::class.java.name)
        })
    }

    companion object {
        /**
         * The simple class name tags the log line in openResetPassword2.
         */
        private val TAG = MobileNavigator::class.java.simpleName
    }
}
