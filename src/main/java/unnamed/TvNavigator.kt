/*
 * Turns the TV app's navigation requests into Intents and starts the matching screens. Most page
 * screens open in FragmentHolderActivity: the "fragment_name" extra names the fragment class to
 * host, and putPageDescriptor with descriptorCodec() writes the page descriptor into the Intent.
 * Other screens get their own activity class. A few requests run inside a coroutine scope, the
 * Continue Watching request goes out as a local broadcast, and a dialog that fails to show falls
 * back to a short text. Several overrides have empty bodies, and several aliases delegate to one
 * shared implementation.
 */
package unnamed

import unnamed.Logger as Logger2
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.android.debug.DevSettingsActivity
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.parentalcontrol.ParentalControlActivity as ParentalControlSettingsActivity
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.android.tech.navigation.IapRecapPageLauncherActivity
import tv.molotov.android.tech.navigation.MainActivityAddress
import tv.molotov.android.tech.navigation.PaymentSelectorPageLauncherActivity
import tv.molotov.android.ui.ParentalControlActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.catalog.CategoryBrowseFragment
import tv.molotov.android.ui.tv.catalog.ChannelDetailFragment
import tv.molotov.android.ui.tv.detail.DetailTemplateActivity
import tv.molotov.android.ui.tv.landing.LandingActivity
import tv.molotov.android.ui.tv.login.ForgottenPasswordActivity
import tv.molotov.android.ui.tv.login.LoginSignUpActivity
import tv.molotov.android.ui.tv.login.MolotovLinkActivity
import tv.molotov.android.ui.tv.payment.NewPaymentCardFragment
import tv.molotov.android.ui.tv.payment.OldPaymentCardFragment
import tv.molotov.android.ui.tv.person.PersonActivityTv
import tv.molotov.android.ui.tv.popup.BlockedActivity
import tv.molotov.android.ui.tv.popup.ProspectActivity
import tv.molotov.android.ui.tv.product.CardProductFragment
import tv.molotov.android.ui.tv.search.v3.ui.SearchActivityTv
import tv.molotov.android.ui.tv.settings.SettingsActivity
import tv.molotov.android.ui.tv.special.CrashActivity
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.navigation.Navigator

/**
 * Supplies the TV versions of UserErrorHandler's navigation hooks. KoinComponent lets the fields
 * below resolve their dependencies with by inject().
 */
class TvNavigator : UserErrorHandler(), KoinComponent {

    companion object {

        /**
         * Log tag used only when showDialog catches an exception.
         */
        private val TAG = TvNavigator::class.java.simpleName
    }

    /**
     * These getters return the TV activity classes for the blocked, crash and player screens. Each
     * getter returns the same Class object on every call.
     */
    override val blockedActivity: Class<*>
        get() = BlockedActivity::class.java

    override val crashActivity: Class<*>
        get() = CrashActivity::class.java

    override val playerActivity: Class<*>
        get() = PlayerTvActivity::class.java

    /**
     * The only destination of openRedirect, which opens it through the inherited openScreen.
     */
    private val landing: Class<*> = LandingActivity::class.java

    /**
     * SupervisorJob keeps a failure in one launched block from cancelling the scope, so later
     * launch calls still run.
     */
    private val scope = CoroutineScope(or2.c() + SupervisorJob())

    /**
     * Koin resolves this lazily on first access, so a missing definition fails at that access and
     * not when TvNavigator is constructed.
     */
    private val navigator: Navigator by inject()

    /**
     * Passed to the user refresh in openLoginFlow and resolved lazily in the same way as
     * navigator.
     */
    private val service: StartupTasks by inject()

    /**
     * Shared by openPageFromActivity and openPageFromContext. It starts the screen for a result
     * when an activity is given, and otherwise starts it plainly from ctx.
     */
    private fun openPage(ctx: Context?, fromActivity: Activity?, dest: PageDescriptor?, vararg filters: ActionFilter) {
        // A null descriptor opens nothing and logs nothing.
        dest ?: return

        val intent = Intent(ctx, FragmentHolderActivity::class.java)
        intent.putExtra("title", dest.title)
        // The hosted fragment is ChannelDetailFragment whatever the descriptor contains. Only the
        // title and the encoded descriptor vary between calls.
        intent.putExtra("fragment_name", ChannelDetailFragment::class.java.name)

        intent.putPageDescriptor(descriptorCodec(), dest)

        // Prefer starting for a result when an activity is available
        fromActivity?.apply {
            // Request code 35 lets the calling activity pick out this result in onActivityResult.
            // apply returns the non-null activity, so the run branch below executes only when
            // fromActivity is null.
            startActivityForResult(intent, 35)
        } ?: run {
            // If ctx is also null, nothing is started.
            ctx?.startActivity(intent)
        }
    }

    /**
     * Open a category with the given slug
     */
    override fun openCategory(context: Context, categorySlug: String, section: String?) {
        // When the slug has no reference, the call returns without opening anything. Otherwise the
        // reference's label becomes the title and its id becomes "category_id".
        val reference = ResourceLabels.getReference(categorySlug) ?: return

        // Open category fragment
        Intent(context.applicationContext, FragmentHolderActivity::class.java).apply {
            putExtra("title", reference.label)
            putExtra("fragment_name", CategoryBrowseFragment::class.java.name)
            putExtra("category_id", reference.id)
            // "targeted_section" is added only for a non-null section, so the fragment sees the
            // extra as absent rather than null.
            section?.apply {
                putExtra("targeted_section", section)
            }
            context.startActivity(this)
        }
    }

    /**
     * Open a page from an [Activity]
     */
    override fun openPageFromActivity(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        // The activity is non-null here, so openPage always takes the startActivityForResult
        // branch.
        openPage(activity.applicationContext, activity, pageDescriptor, *pairs)
    }

    /**
     * This override has an empty body, so calling it has no effect. The same holds for every other
     * empty override in this class.
     */
    override fun showPageFromContext(context: Context, pageDescriptor: PageDescriptor?) {
    }

    /**
     * Open a page from a [Context]
     */
    override fun openPageFromContext(context: Context, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        // With no activity, openPage falls back to a plain startActivity on the given context.
        openPage(context, null, pageDescriptor, *pairs)
    }

    override fun openContextScreen(context: Context) {
    }

    /**
     * Broadcast a deeplink to the Continue Watching page, targeting the given section
     */
    override fun openContinueWatching(activity: Activity, slug: String) {
        // No activity is started here. Only receivers registered with LocalBroadcastManager for
        // "action_deeplink" in this process receive the target page and section.
        Intent("action_deeplink").apply {
            putExtra(
                "targeted_page",
                "continue_watching"
            )

            putExtra("targeted_section", slug)

            LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(this)
        }
    }

    override fun showPageInActivity(activity: Activity, pageDescriptor: PageDescriptor?) {
    }

    override fun openDevSettings(context: Context) {
        context.startActivity(Intent(context, DevSettingsActivity::class.java))
    }

    override fun displayPageInActivity(activity: Activity, pageDescriptor: PageDescriptor?) {
    }

    override fun openDetailTemplate(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        // openDetailTemplate, openDetailTemplateAlt and openDetailWithDbClear all open
        // DetailTemplateActivity through the same startPageActivity call. Only
        // openDetailWithDbClear refreshes data first.
        startPageActivity(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
    }

    override fun openDeviceManager(context: Context, firstArrival: Boolean) {
        // The base implementation runs inside scope, so this method may return before it has run
        // or finished. A failure in it does not cancel other work in the scope.
        scope.launch {
            super.openDeviceManager(context, firstArrival)
        }
    }

    override fun openClassFileFragment(activity: Activity, pageDescriptor: PageDescriptor) {
        // Uses the same host-plus-fragment-name pattern as the payment methods below, but sets no
        // title extra.
        Intent(activity, FragmentHolderActivity::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            putExtra("fragment_name", ClassFileFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun presentPageInActivity(activity: Activity, pageDescriptor: PageDescriptor?) {
    }

    override fun openForgottenPassword(activity: Activity) {
        activity.startActivity(Intent(activity, ForgottenPasswordActivity::class.java))
    }

    override fun openLoginFlow(context: Context) {
        // The cached user data is reset first and then refreshed, so the steps that follow do not
        // read stale values. The main activity starts only after these three calls return.
        UserDataStore.resetCache()
        WsUtilsKotlin.facadeRefreshUserWithCallback(service, context, null)
        OfferUrls.refreshUserData(context)
        startAddressableActivity(context, MainActivityAddress)
    }

    override fun openIapRecap(activity: Activity, url: String) {
        val intent = Intent(activity, IapRecapPageLauncherActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
    }

    override fun openNotificationFragment(activity: Activity, fragmentName: String, notifParams: NotifParams?) {
        Intent(activity, FragmentHolderActivity::class.java).apply {
            notifParams?.let {
                // "interstitial" carries the encoded notification parameters and is added only
                // when notifParams is non-null.
                putExtra("interstitial", ActionContextEncoder.encode(notifParams))
            }
            // The caller supplies the fragment class name, so the host activity must be able to
            // create any name passed here.
            putExtra("fragment_name", fragmentName)
        }.let {
            activity.startActivity(it)
        }
    }

    override fun openRedirect(context: Context, redirectParam: String?) {
        // Every redirect lands on LandingActivity, whatever redirectParam holds.
        openScreen(context, landing)
    }

    override fun openLoginSignUp(activity: Activity) {
        activity.startActivity(Intent(activity, LoginSignUpActivity::class.java).apply {
            // LoginSignUpActivity serves both flows. "login" set to true selects login, and
            // openSignUp sets it to false.
            putExtra("login", true)
        })
    }

    override fun openMolotovLink(activity: Activity) {
        activity.startActivity(Intent(activity, MolotovLinkActivity::class.java))
    }

    override fun displayPageFromContext(context: Context, pageDescriptor: PageDescriptor) {
    }

    override fun openCardProduct(activity: Activity, pageDescriptor: PageDescriptor) {
        Intent(activity.applicationContext, FragmentHolderActivity::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            putExtra("fragment_name", CardProductFragment::class.java.name)
            // "origin_page" copies the descriptor's fromSettings value.
            putExtra("origin_page", pageDescriptor.fromSettings)
            activity.startActivity(this)
        }
    }

    /**
     * Shows an alert dialog, falling back to a plain message when it can't be displayed.
     */
    override fun showDialog(
        context: Context,
        title: String?,
        message: String,
        primaryBtnText: String?,
        primaryBtnListener: DialogInterface.OnClickListener?,
        secondaryBtnText: String?,
        secondaryBtnListener: DialogInterface.OnClickListener?
    ) {
        try {
            // TextUtils.isEmpty treats null and "" alike. A null or empty title or button label
            // therefore leaves that part out, and with no buttons the dialog still closes on back
            // because it is cancelable.
            val builder = AlertDialog.Builder(context, ThemeResIds.dialogTheme)
                .setMessage(message)
                .setCancelable(true)

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            if (!TextUtils.isEmpty(primaryBtnText)) {
                builder.setPositiveButton(primaryBtnText, primaryBtnListener)
            }

            if (!TextUtils.isEmpty(secondaryBtnText)) {
                builder.setNegativeButton(secondaryBtnText, secondaryBtnListener)
            }
            // create() and show() are inside the try block, so failing to build or show the
            // window, for example from a context that cannot host a dialog, reaches the fallback
            // below.
            builder.create().show()
        } catch (e: Exception) {
            // After logging, the message is still shown as a short text. The title and buttons are
            // lost, and so are their listeners.
            Logger2.logException(e, TAG, "displayDialog")
            LogWarning.showShortText(message)
        }
    }

    override fun openParentalControl(context: Context, pinInputString: String) {
        context.startActivity(Intent(context, ParentalControlActivity::class.java).apply {
            // The PIN string is passed through unchanged in the "pin_input" extra.
            putExtra("pin_input", pinInputString)
        })
    }

    override fun openParentalControlSettings(context: Context, url: String, shouldModifyPin: Boolean) {
        // The Intent is built and started inside scope, so the settings screen may open after this
        // method has returned.
        scope.launch {
            Intent(context, ParentalControlSettingsActivity::class.java)
                .putExtra("EXTRA_SHOULD_MODIFY_PIN", shouldModifyPin)
                .also {
                    context.startActivity(it)
                }
        }
    }

    override fun openProspect(context: Context) {
        context.startActivity(Intent(context, ProspectActivity::class.java))
    }

    override fun openOfferPaymentFragment(activity: Activity, pageDescriptor: PageDescriptor) {
        Intent(activity, FragmentHolderActivity::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            putExtra("fragment_name", OfferPaymentFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun openPaymentSelector(activity: Activity, url: String) {
        Intent(activity, PaymentSelectorPageLauncherActivity::class.java).apply {
            putExtra("url", url)
            activity.startActivity(this)
        }
    }

    override fun openSectionFromContext(context: Context, section: String?) {
        // The context must be an Activity. Any other context makes this cast throw
        // ClassCastException before any navigation happens.
        openSectionList2(context as Activity, ActionUtils.forSection(context, section))
    }

    override fun openPerson(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        startPageActivity(
            activity,
            pageDescriptor,
            PersonActivityTv::class.java,
            *pairs
        )
    }

    override fun openLoginFromUrl(activity: Activity, url: String) {
        // Delegates to openLoginFlow, so it performs the same cache reset, refreshes and
        // main-activity start.
        openLoginFlow(activity)
    }

    override fun handleInternalCode(context: Context, internalCode: Int) {
    }

    override fun showContextScreen(context: Context) {
    }

    override fun openDetailWithDbClear(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        // Offer data is refreshed before the detail screen starts. Otherwise this method matches
        // openDetailTemplate.
        OfferUrls.refreshUserData(activity.applicationContext)
        startPageActivity(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
    }

    override fun openForgottenPasswordAlias(activity: Activity) {
        openForgottenPassword(activity)
    }

    override fun openSearchCoroutine(context: Context) {
        // Opens search with no page descriptor and does so inside scope. openSearch below attaches
        // a descriptor and starts the screen synchronously.
        scope.launch {
            val intent = Intent(context.applicationContext, SearchActivityTv::class.java)
            context.startActivity(intent)
        }
    }

    override fun displayContextScreen(context: Context) {
    }

    override fun openSearch(context: Context, pageDescriptor: PageDescriptor) {
        Intent(context.applicationContext, SearchActivityTv::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            context.startActivity(this)
        }
    }

    override fun presentContextScreen(context: Context) {
    }

    override fun openDetailTemplateAlt(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
        startPageActivity(activity, pageDescriptor, DetailTemplateActivity::class.java, *pairs)
    }

    override fun launchContextScreen(context: Context) {
    }

    override fun openSection2(activity: Activity, pageDescriptor: PageDescriptor?) {
        // A null descriptor is logged and ignored, so no empty section screen is opened.
        if (pageDescriptor == null) {
            Logger2.logMessage("openSection() - Cannot open page with a null page descriptor")
            return
        }
        Intent(
            activity.applicationContext,
            FragmentHolderActivity::class.java
        ).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            // Differs from openSectionList2 only in the hosted fragment: SectionFragment here,
            // SectionMapFragment there.
            putExtra("fragment_name", SectionFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun startContextScreen(context: Context) {
    }

    override fun openSectionList2(activity: Activity, pageDescriptor: PageDescriptor?) {
        if (pageDescriptor == null) {
            Logger2.logMessage("openSectionList() - Cannot open page with a null page descriptor")
            return
        }

        Intent(
            activity.applicationContext,
            FragmentHolderActivity::class.java
        ).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            // openSectionFromContext, openSectionListAlt and openSectionListSecond all end up
            // here.
            putExtra("fragment_name", SectionMapFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun enterContextScreen(context: Context) {
    }

    override fun openSectionListAlt(activity: Activity, pageDescriptor: PageDescriptor?) {
        // Both openSectionListAlt and openSectionListSecond are pure aliases of openSectionList2,
        // including its null handling.
        openSectionList2(activity, pageDescriptor)
    }

    override fun openSectionListSecond(activity: Activity, pageDescriptor: PageDescriptor?) {
        openSectionList2(activity, pageDescriptor)
    }

    override fun launchPageInActivity(activity: Activity, pageDescriptor: PageDescriptor?) {
    }

    override fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity.applicationContext, SettingsActivity::class.java))
    }

    override fun openEmailOrCardTemplate(activity: Activity, url: String, template: String?) {
        val intent = Intent(activity, FragmentHolderActivity::class.java)
        intent.putPageDescriptor(descriptorCodec(), ActionUtils.fromUrl("", url))
        // A null template falls back to "email".
        val selectedTemplate = template ?: "email"
        intent.putExtra(
            "fragment_name",
            when (selectedTemplate) {
                "email" -> ClassFileFragment::class.java.name
                "card" -> PaymentCardFragment::class.java.name
                else -> ClassFileFragment::class.java.name
            }
        )
        activity.startActivity(intent)
    }

    override fun openSignUp(activity: Activity) {
        val intent = Intent(activity, LoginSignUpActivity::class.java)
        // "login" set to false selects the sign-up flow of the shared activity.
        intent.putExtra("login", false)
        activity.startActivity(intent)
    }

    override fun openOldPaymentCard(activity: Activity, pageDescriptor: PageDescriptor) {
        Intent(activity, FragmentHolderActivity::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            // The old and new payment card screens both host PaymentCardFragment. Only the
            // "targeted_page" extra, which holds the inner fragment's class name, tells them
            // apart.
            putExtra("fragment_name", PaymentCardFragment::class.java.name)
            putExtra("targeted_page", OldPaymentCardFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

    override fun openPageWithPairs(activity: Activity, pageDescriptor: PageDescriptor?, vararg pairs: ActionFilter) {
    }

    override fun openNewPaymentCard(activity: Activity, pageDescriptor: PageDescriptor) {
        Intent(activity, FragmentHolderActivity::class.java).apply {
            putPageDescriptor(descriptorCodec(), pageDescriptor)
            putExtra("fragment_name", PaymentCardFragment::class.java.name)
            // Same as openOldPaymentCard, but "targeted_page" names NewPaymentCardFragment.
            putExtra("targeted_page", NewPaymentCardFragment::class.java.name)
        }.also {
            activity.startActivity(it)
        }
    }

}
