/*
 * Hosts the app's main screen and acts as the router that other components call for navigation and
 * for the parental control dialog. onCreate sets the layout, binds navigation and then collects
 * flows from the view model and action resolver; each flow turns its values into navigation,
 * dialogs, backend action resolution or the current user id. Most router methods hand off to
 * pageRouter, and the parental control methods either open ParentalControlDialog or forward to the
 * one found by its tag. The activity also keeps its own state: the key debounce timestamp, the
 * collected user id used when a purchase is tracked, and, on Amazon TV builds, a first-resume flag
 * and a job guard. Delayed actions carried in the launch intent are resolved once, after the first
 * resume, and only when there is no saved state.
 */
package tv.molotov.android.main

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.component.feedback.delegate.delegateFeedback
import tv.molotov.android.App
import tv.molotov.android.BaseMolotovApplication
import tv.molotov.android.feature.cast.MiniCastControllerFragment
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.framework.LegacyRouter
import tv.molotov.android.payment.recap.presentation.contract.IapResult
import tv.molotov.android.shared.presentation.InteractionsViewModel
import tv.molotov.android.ui.tv.home.TopMenuFragment
import tv.molotov.android.ui.tv.home.TopMenuListener
import tv.molotov.android.utils.ApplicationEventListener
import tv.molotov.android.webview.presentation.WebViewActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.component.iap.domain.manager.QuickSubscribeManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.navigation.MainRouter
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.network.api.MolotovApiConfig
import tv.molotov.scroll_to_top.ScrollToTopManager
import unnamed.ActionPageState
import unnamed.ActivityInjector
import unnamed.AdjustTracker
import unnamed.DefaultContextHolder
import unnamed.DialogManager
import unnamed.RecapPageContract as IapPurchaseContract
import unnamed.RecapPageInput as IapPurchaseRequest
import unnamed.Logger
import unnamed.MainNavigator
import unnamed.DestinationEvent
import unnamed.NavigationTarget
import unnamed.ParentalControlDialog
import unnamed.R
import unnamed.ShortcutDialogState
import unnamed.TabEvents
import unnamed.TooltipPopup
import unnamed.Tracking
import tv.molotov.common.getJsonSerializer
import unnamed.plantUserActivityMonitor
import unnamed.bindNavigation

/**
 * Fragments and other components see this activity through several router and listener interfaces,
 * so its public methods are the entry points they use.
 */
class MainActivity : AppCompatActivity(), LegacyRouter,
    MainRouter, ParentalControlContract.ComponentManagerView, TopMenuListener {

    private val scrollToTopManager: ScrollToTopManager by inject()

    private val navigationHelper: TabEvents by inject()

    /**
     * Built while the activity is being constructed, so the two injected helpers declared above it
     * are resolved at that point.
     */
    internal var pageRouter: MainNavigator =
        MainNavigator(this, scrollToTopManager, navigationHelper)

    internal val mainViewModel: MainViewModel by viewModel()

    internal val interactionsViewModel: InteractionsViewModel by viewModel()

    internal val appInfos: AppInfos by inject()

    internal val actionResolver: ActionResolver by inject()

    private val simpleActionResolver: SimpleActionResolver by inject()

    private val analyticsTracker: AdjustTracker by inject()

    internal val consentManager: ConsentManager by inject()

    internal val applicationEventListener: ApplicationEventListener by inject()

    private val quickSubscribeManager: QuickSubscribeManager by inject()

    /**
     * Time of the last key press that was let through; it starts at 0 so the first press always
     * passes.
     */
    private var lastKeyTimeMillis = 0L

    /**
     * Starts at 150 ms and is replaced in onCreate by the value chosen for the device.
     */
    private var lastKeyDebounceMillis = 150L

    /**
     * Filled by the list refresh flow; onIapPurchaseSuccess adds it to the tracking attributes
     * when it is set.
     */
    internal var userId: String? = null

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, which the result API requires. Only a successful result goes on, with a missing
     * actions string turned into an empty one.
     */
    private val purchaseLauncher: ActivityResultLauncher<IapPurchaseRequest> =
        registerForActivityResult(IapPurchaseContract()) { result: IapResult ->
            lifecycleScope.launch {
                if (result.isSuccess) {
                    onIapPurchaseSuccess(result.actions.orEmpty())
                }
            }
        }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation() {
        // Only phones are forced into portrait; tablets and TVs keep the orientation the system
        // gives them.
        if (appInfos.deviceInfos.isPhone) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before navigation binding and the findViewById calls further
        // down, because they look up views and hosts inside it.
        setContentView(R.layout.activity_main)
        ActivityInjector.inject(this)
        lastKeyDebounceMillis = getKeyDebounceDelay(this)
        lockOrientation()
        // A null savedInstanceState tells the binding that this is a fresh creation. Navigation
        // targets go to handleNavIntent, and destination changes go to onNavDestinationChanged,
        // whose true return marks the change as handled.
        bindNavigation(
            R.id.id_nav_host_dialogs,
            savedInstanceState == null,
            this::handleNavIntent,
            { destination -> onNavDestinationChanged(destination) }
        )
        plantUserActivityMonitor(this, R.id.main_root)
        delegateFeedback(R.id.main_root)
        setTitle("")
        // Unhandled backend actions are collected only while the activity is resumed, so none are
        // handled while another screen covers it. The other flows below run from STARTED.
        actionResolver.unhandledActionFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { handleBackendAction(it) }
            .launchIn(lifecycleScope)
        ShortcutDialogState.events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                handleNavEvent(it)
            }.launchIn(lifecycleScope)
        mainViewModel.messageFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleUiEvent(it) }
            .launchIn(lifecycleScope)
        mainViewModel.showContact().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                handleShowContact()
            }.launchIn(lifecycleScope)
        mainViewModel.activeFragment().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleNavIntent(it) }
            .launchIn(lifecycleScope)
        // The value is stored, not shown, so onIapPurchaseSuccess can read it later.
        mainViewModel.getListeRefresh()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { userId = it }
            .launchIn(lifecycleScope)

        // This block suspends whenever the activity drops below RESUMED, so the app start fetch
        // and the bottom bar binding wait for the first resume.
        lifecycleScope.launchWhenResumed {
            mainViewModel.fetchAppStart()
            bindMainUiNavigation(
                appInfos,
                pageRouter,
                findViewById<BottomNavigationView>(R.id.bottom_navigation_view),
                mainViewModel
            )
            actionResolver.actionResolverStepFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach(actionResolver::handleNewStep)
                .launchIn(lifecycleScope)

            // Delayed actions are resolved only on a fresh creation, so restoring after a
            // configuration change does not run them again.
            if (savedInstanceState == null) {
                // Both extras are optional; if either is missing, delayedActions is null and
                // resolveDelayedActions returns at once.
                val options =
                    intent.extras?.getBundle("ACTIVITY_OPTIONAL_PARAMS_BUNDLE_EXTRAS")
                val delayedActions =
                    options?.getString("DELAYED_ACTIONS_EXTRAS")
                resolveDelayedActions(delayedActions)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Tracking.onActivityResumed(this)
        // This whole block runs only on TV devices from the Amazon store.
        if (appInfos.deviceInfos.isTv && appInfos.store == AppInfos.Store.AMAZON) {
            // isFirstResume makes the quick subscription check run once for each activity
            // instance, not on every resume.
            if (isFirstResume) {
                isFirstResume = false
                checkQuickSubscriptions()
            }
            // Launched once; flowWithLifecycle stops it on stop and restarts it on start.
            if (lifecycleJob == null) {
                lifecycleJob = (application as BaseMolotovApplication).lifecycleFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .onEach { applicationEventListener.onApplicationLifecycleChanged(it) }
                    .launchIn(lifecycleScope)
            }
            // Unlike the two guarded calls above, this one runs on every resume on Amazon TV.
            mainViewModel.sendSenseWarningPopinClickedAction()
        }
        // Purchases are synced on every resume, but only when Google Play services report SUCCESS;
        // the empty callback ignores the sync result.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            val iapManager: IapManager by inject()
            Logger.log("[Google IAP] : syncPurchasesList")
            iapManager.syncPurchasesList { }
        }
    }

    override fun onStart() {
        super.onStart()
        Tracking.onActivityStarted(this)
        // Off TV, each start replaces the container content with a new mini cast controller, so
        // the container never holds more than one.
        if (!HardwareUtils.isTv(this)) {
            showMiniCastController()
        }
    }

    override fun onPause() {
        super.onPause()
        Tracking.onActivityPaused(this)
    }

    override fun onStop() {
        super.onStop()
        Tracking.onActivityStopped(this)
    }

    // Ignores key presses that come faster than the debounce delay.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Worked example with a 150 ms delay: a press at 1000 passes and is stored. A press at
        // 1150 gives 150, which is not greater than 150, so it is swallowed by returning true. The
        // stored time stays 1000, so a press at 1151 passes.
        val now = System.currentTimeMillis()
        val noStickOrCooldown = (now - lastKeyTimeMillis) > lastKeyDebounceMillis
        return if (noStickOrCooldown) {
            lastKeyTimeMillis = now
            super.onKeyDown(keyCode, event)
        } else {
            true
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The L1 and R1 shoulder buttons move the focus through the top menu; without a
        // TopMenuFragment nothing moves. Every key still goes to super.
        val topMenuFragment = (supportFragmentManager.findFragmentById(R.id.id_topMenuFragment) as? TopMenuFragment)
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_L1 -> topMenuFragment?.focusPreviousItem()
            KeyEvent.KEYCODE_BUTTON_R1 -> topMenuFragment?.focusNextItem()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        // On TV, back first moves the focus to the top menu before leaving.
        val dialogDismissed = dismissParentalControlDialog()
        if (!dialogDismissed) {
            if (appInfos.deviceInfos.isTv) {
                val fragment = supportFragmentManager
                        .findFragmentById(R.id.id_topMenuFragment)
                val viewFragment = fragment?.view
                // A top menu with no view counts as not focused. If the focus is elsewhere and the
                // fragment is not a TopMenuFragment, the back press does nothing.
                val currentFocusIsOnTopMenu = viewFragment?.hasFocus() ?: false
                if (currentFocusIsOnTopMenu) {
                    super.onBackPressed()
                } else if (fragment is TopMenuFragment) {
                    fragment.requestWrapperFocus()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        // finish never destroys this activity; the whole task goes to the background and the
        // activity stays alive.
        moveTaskToBack(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 1002 is handled here. An empty result array, as when the request is
        // cancelled, gives null from firstOrNull and shows the denied toast.
        if (requestCode == 1002) {
            if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(applicationContext, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun pinInput(pinInput: String) {
        // The third argument is passed as false to the dialog's PIN entry.
        ParentalControlDialog.showWithPin(supportFragmentManager, pinInput, false)
    }

    override fun manageParentalControlPin(url: String) {
        ParentalControlDialog.show(supportFragmentManager, url)
    }

    override fun showParentalControlMenu(url: String) {
        (supportFragmentManager
                .findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?)
                ?.showParentalControlMenu(url)
    }

    override fun manageParentalControlLevel(url: String) {
        (supportFragmentManager
                .findFragmentByTag(ParentalControlDialog.tag) as ParentalControlDialog?)
                ?.manageParentalControlLevel(url)
    }

    /**
     * Close the parental control dialog if exist.
     */
    override fun closeParentalControl() {
        dismissParentalControlDialog()
    }

    override fun askForPassword(url: String) {
        ParentalControlDialog.showPasswordCheck(supportFragmentManager, url)
    }

    override fun openResetPassword() {
        App.getCrashReporter().openAbout(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity that returns this result code sends the user to the lobby flow, whatever
        // the request code was.
        if (resultCode == RESULT_NAVIGATE_BACK_TO_LOBBY) {
            navigateTo(R.id.id_flow_lobby)
        }
    }

    override fun navigateTo(item: ItemEntity.Program) {
        pageRouter.onProgramClicked(item)
    }

    override fun navigateTo(@IdRes destinationId: Int) {
        // The parental request destination is shown as a dialog with the configured parental
        // control URL instead of going through the page router.
        if (R.id.id_dialogParentalRequest == destinationId) {
            ParentalControlDialog.show(supportFragmentManager, MolotovApiConfig.parentalControlUrl)
        } else {
            pageRouter.navigateTo(destinationId)
        }
    }

    override fun isFocusOnMenu(): Boolean {
        // A lookup or focus check that throws is logged and reported as no menu focus.
        return try {
            (supportFragmentManager.findFragmentById(R.id.id_topMenuFragment) as? TopMenuFragment)?.hasMenuFocus()
                    ?: false
        } catch (e: Exception) {
            Logger.logException(e)
            false
        }
    }

    override fun navigateTo(backendAction: BackendActionEntity) {
        pageRouter.navigateToBackendAction(backendAction)
    }

    override fun open(newFragment: Fragment, pageDescriptor: ActionPageState) {
        pageRouter.openFragmentWithPage(newFragment, pageDescriptor)
    }

    override fun open(newFragment: Fragment, args: Bundle) {
        pageRouter.navigateToFragment(newFragment, args)
    }

    override fun navigateTo(template: String, url: String?) {
        pageRouter.handleNavigationAction(template, url)
    }

    /** Points at the bottom bar, where the favorites are; a face without the bar shows nothing. */
    internal fun showFavoriteTooltip() {
        val target = findViewById<View>(R.id.bottom_navigation_view) ?: return
        // The tooltip is built with a fixed key, sits above the bottom bar and is shown with a
        // 5000 ms duration argument and an empty callback.
        TooltipPopup(this, target, "favorite_tooltip").apply { setGravity(Gravity.TOP) }
            .show(getString(R.string.favorite_tooltip), 5000L) {}
    }

    private fun showMiniCastController() {
        val miniCastFragment = MiniCastControllerFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.id_miniCastControllerPlayerLayout, miniCastFragment)
            .commit()
    }

    /**
     * Used only by the Amazon TV branch of onResume.
     */
    private var isFirstResume = true

    /**
     * Holds the collection of the application lifecycle flow; while it is non-null, later resumes
     * do not start a second collection.
     */
    private var lifecycleJob: Job? = null

    private fun checkQuickSubscriptions() {
        // The purchase query runs on the holder's dispatcher. onFinish starts a new coroutine in
        // lifecycleScope, which runs on the main dispatcher, so onIapPurchaseSuccess touches views
        // from the main thread.
        lifecycleScope.launch(DefaultContextHolder.dispatcher) {
            quickSubscribeManager.getPurchaseUpdates(object : QuickSubscribeManager.Callback {
                override fun onSdkResponse(haveNewPurchases: Boolean) {
                }

                // The processed purchases hand no actions on: the success is tracked and the
                // navigation bound again.
                override fun onFinish(allSucceeded: Boolean) {
                    if (allSucceeded) {
                        // The empty actions string makes resolveDelayedActions return at once, so
                        // only tracking and the TV rebinding take effect.
                        lifecycleScope.launch { onIapPurchaseSuccess("") }
                    }
                }
            })
        }
    }

    /**
     * Picks a shorter key debounce delay on devices with more memory, cores and CPU frequency.
     */
    fun getKeyDebounceDelay(context: Context): Long {
        // Worked example: with 4 GB of memory, 8 cores, Android 10 and a 2.0 GHz limit, the first
        // branch gives 150 ms. The same device with 4 cores gives 200 ms. If the frequency file
        // can't be read, the frequency is 0 and any device gets 250 ms.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        val cpuMaxFrequency = getCpuMaxFrequency()
        // Integer division by 2^30 bytes rounds down, so a device with 1.9 GiB counts as 1 and
        // still has enough memory; one below 1 GiB counts as 0.
        val totalMemoryGb = memoryInfo.totalMem / 1073741824
        // cpuinfo_max_freq reports kHz, so this threshold is 1.8 GHz.
        val hasFastCpu = cpuMaxFrequency >= 1800000L
        val hasEnoughMemory = totalMemoryGb >= 1L
        val hasFourCores = availableProcessors >= 4
        val hasSixCores = availableProcessors >= 6
        val isRecentOs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        return when {
            hasEnoughMemory && hasSixCores && isRecentOs && hasFastCpu -> 150L
            hasEnoughMemory && hasFourCores && isRecentOs && hasFastCpu -> 200L
            else -> 250L
        }
    }

    /**
     * Redirects the channel destination to the channel detail page on tablets.
     *
     * @return true when the navigation has been handled here.
     */
    private fun onNavDestinationChanged(destination: DestinationEvent.Known): Boolean {
        val url = destination.params?.getString("url")
        // Example: on a tablet, a channel destination carrying url "x" is redirected to the
        // channel detail template with "x" and returns true. The same destination without a url,
        // or on a phone, returns false and goes ahead unchanged.
        if (HardwareUtils.isTablet(this)) {
            if (destination.destinationId == R.id.fragment_channel && url != null) {
                navigateTo("channel_detail", url)
                return true
            }
        }
        return false
    }

    internal suspend fun onIapPurchaseSuccess(actionsJson: String) {
        // With no user id collected yet, the event is tracked with null attributes.
        val attributes = userId?.let { mapOf("user_id" to it) }

        analyticsTracker.trackEvent(
            appInfos.environment.adjust.tokenOfferSubscribed, attributes)

        // Off TV, the app first navigates to the home template and resolves the purchase actions
        // in that navigation's callback, after which the method returns.
        if (!appInfos.deviceInfos.isTv) {
            actionResolver.resolveAction(
                BackendActionEntity.Navigation("", BackendActionEntity.Navigation.Template.HOME)
            ) {
                resolveDelayedActions(actionsJson)
            }
            return
        }
        // On TV, the bottom bar binding is redone, and the 300 ms wait comes before the actions
        // are resolved.
        bindMainUiNavigation(
            appInfos,
            pageRouter,
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view),
            mainViewModel
        )
        delay(300)
        resolveDelayedActions(actionsJson)
    }

    private fun navigateToCustomDialog(navIntent: NavigationTarget.CustomDialog) {
        lifecycleScope.launch {
            // On TV, the dialog waits 200 ms before it opens.
            if (appInfos.deviceInfos.isTv) {
                delay(200)
            }
            val navControllerDialog = findNavController(R.id.id_nav_host_dialogs)
            // The dialog entity is handed to DialogManager before the generic dialog destination
            // is opened on the dialog nav host.
            DialogManager.showDialog(navIntent.dialogEntity)
            navControllerDialog.navigate(R.id.id_dialog_fragment)
        }
    }

    /**
     * Resolves the actions given as a JSON list, or else as an execute actions model.
     */
    private fun resolveDelayedActions(delayedActions: String?) {
        // Null or empty input does nothing. Other input is decoded first as a plain JSON array of
        // actions. If that throws, it is decoded as an execute actions object; if that fails too,
        // the error is logged and nothing is resolved.
        if (delayedActions.isNullOrEmpty()) return
        val actions = try {
            getJsonSerializer().decodeFromString<List<ActionNetworkModel>>(delayedActions)
        } catch (singleActionException: Exception) {
            null
        }
        if (actions != null) {
            // Actions whose conversion returns null are dropped; the rest are resolved together.
            actionResolver.resolveActions(actions.mapNotNull { it.unkeyedToBackendAction() })
            return
        }
        val executeActions = try {
            getJsonSerializer().decodeFromString<ExecuteActionsNetworkModel>(delayedActions)
        } catch (delayedActionsException: Exception) {
            Logger.logException(delayedActionsException)
            return
        }
        actionResolver.resolveActions(executeActions.executeActions.mapNotNull { it.unkeyedToBackendAction() })
    }

    private fun handleShowContact() {
    }

    /**
     * Removes the parent dialog for parental control.
     * @return true if the dialog exists and has been dismissed, else false.
     */
    private fun dismissParentalControlDialog(): Boolean {
        var isDialogDismissed = false
        val dialog = supportFragmentManager
                .findFragmentByTag(ParentalControlDialog.tag)
        // Only a fragment under the dialog tag that really is a ParentalControlDialog is dismissed
        // and reported as true.
        if (dialog != null && dialog is ParentalControlDialog) {
            dialog.dismiss()
            isDialogDismissed = true
        }
        return isDialogDismissed
    }

    /**
     * Returns the maximum CPU frequency reported by the system, or 0 when it can't be read.
     */
    private fun getCpuMaxFrequency(): Long {
        try {
            // Only cpu0's limit is read, and it is taken to stand for the whole device.
            val cpuInfoMaxFreq = arrayOf("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
            // An unreadable or non-numeric file yields an empty string or text that toLongOrNull
            // turns into null, so the method returns 0.
            val maxFrequency = readFileText(cpuInfoMaxFreq[0]).toLongOrNull()
            if (maxFrequency != null) {
                return maxFrequency
            }
        } catch (e: Exception) {
        }
        return 0L
    }

    /**
     * Reads the trimmed content of a file, or an empty string when it can't be read.
     */
    private fun readFileText(path: String): String {
        var text = ""
        try {
            // Trimming removes the trailing newline that sysfs files end with; without it
            // toLongOrNull would fail.
            text = File(path).readText().trim()
        } catch (err: Exception) {
        }
        return text
    }

    /**
     * Dispatches a navigation target emitted by the view model.
     */
    private fun handleNavIntent(value: NavigationTarget) {
        // Targets not listed here fall to the empty else branch and are ignored.
        when (value) {
            is NavigationTarget.CustomDialog -> navigateToCustomDialog(value)
            is NavigationTarget.ShowConsent -> consentManager.showConsentUi(
                this, true,
                value.onNoticeAccepted,
                value.onNoticeDeclined,
                value.onNoticeAccepted
            )
            is NavigationTarget.Feedback -> {
                // A feedback target without a label is ignored. A subtype of exactly "information"
                // maps to INFORMATION, and any other value, including null, maps to UNDEFINED.
                val label = value.label
                val icon = value.icon
                if (label != null) {
                    val resolvedSubType = if (value.subType == "information") {
                        BackendActionEntity.Feedback.Subtype.INFORMATION
                    } else {
                        BackendActionEntity.Feedback.Subtype.UNDEFINED
                    }
                    actionResolver.resolveAction(
                        BackendActionEntity.Feedback(icon, label, resolvedSubType)
                    )
                }
            }
            is NavigationTarget.ShortcutDialog -> ShortcutDialogState.showLongPressDialog(
                supportFragmentManager,
                value.shortcutDialogParams
            )
            is NavigationTarget.PaymentIap ->
                purchaseLauncher.launch(IapPurchaseRequest(value.url))
            is NavigationTarget.Legacy -> navigateTo(value.action)
            is NavigationTarget.LegacyProgram -> navigateTo(value.itemEntity)
            is NavigationTarget.WebView ->
                startActivity(
                    Intent(this, WebViewActivity::class.java).apply {
                        // The web view activity gets the title and url under these two extra keys.
                        putExtra("title", value.title)
                        putExtra("url", value.url)
                    }
                )
            else -> {
            }
        }
    }

    enum class MenuItem {
        HOME,
        LIVE,
        BOOKMARKS,
        CHANNELS,
        STORE,
        SEARCH,
        SEPARATOR,
        MY_PROGRAMS
    }

    companion object {
        /**
         * onActivityResult compares result codes against this value to send the user back to the
         * lobby.
         */
        private const val RESULT_NAVIGATE_BACK_TO_LOBBY = 34
    }
}
