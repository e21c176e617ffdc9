/*
 * Runs the startup screen: it builds the layout, waits for the session to be ready, then loads app
 * resources and resolves any deep link from the launching intent. Each startup step reports into
 * one of the RequestState fields, and handleRedirection is called whenever a step may have
 * finished. It moves on only once the five checked states are SUCCESS and the reference cache has
 * data, and the redirected flag lets it do so once. Logged-in users go through a pre-start load
 * that logs them out, checks the user cache or resolves backend actions. Failures show the
 * placeholder, whose retry reloads resources.
 */
package tv.molotov.android.ui.common.splash

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.App
import tv.molotov.android.InitHandler
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.android.utils.ApplicationEventListener
import tv.molotov.android.ws.RequestState
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.advertising.AdCallback
import tv.molotov.component.advertising.AdManager
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.reponse.show
import tv.molotov.model.request.DeepLinkRequest
import tv.molotov.navigation.Navigator
import tv.molotov.network.api.ApiCalls
import unnamed.ActionSerializer
import com.google.android.gms.ads.AdError as AdLoadError
import unnamed.AnalyticsTracker
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ArrayUtils
import unnamed.DeepLinkHelper
import unnamed.DialogButton
import unnamed.EmptyStateView
import unnamed.FeatureFlags
import unnamed.InitHelper
import com.google.android.gms.ads.interstitial.InterstitialAd as LoadedAd
import unnamed.LoginUtils
import unnamed.NavigationTarget
import unnamed.DestinationEvent
import unnamed.NetworkChecker
import unnamed.NetworkMonitor
import unnamed.OfferUrls
import unnamed.OnboardingTrackPage
import unnamed.reset as resetRecommendations
import unnamed.R
import unnamed.ReferenceCache
import unnamed.ResourceIds
import unnamed.Result
import unnamed.SessionHolder
import unnamed.SplashViewModel
import unnamed.StartupTasks
import unnamed.TrackPageTracker
import unnamed.Tracking
import unnamed.UserCache

open class SplashActivity : AppCompatActivity(), InitHandler, SnackbarHolder {
    /**
     * Set when handleRedirection commits to leaving the splash, so later calls to it do nothing.
     */
    private var redirected = false
    /**
     * Guards initSplash, which both the session flow in onCreate and onResume can call.
     */
    private var splashInitialized = false
    private var topHolderView: ViewGroup? = null
    private var bottomHolderView: ViewGroup? = null

    /**
     * All states start at NONE. handleRedirection needs ref, config, advertising, accessibility
     * and intent at SUCCESS and does not check appStartDialogRequestState.
     */
    override var refRequestState: RequestState = RequestState.NONE
    override var configRequestState: RequestState = RequestState.NONE
    override var accessibilityActionsState: RequestState = RequestState.NONE
    override var advertisingRequestState: RequestState = RequestState.NONE
    override var appStartDialogRequestState: RequestState = RequestState.NONE
    /**
     * Written only by handleDeepLink. It becomes SUCCESS even when the deep-link request errors,
     * so a bad link does not hold up startup.
     */
    private var intentRequestState: RequestState = RequestState.NONE
    override lateinit var placeholder: PlaceholderLayout

    override fun getTopHolder(): ViewGroup? = topHolderView
    override fun getBottomHolder(): ViewGroup? = bottomHolderView
    /**
     * Relies on initView having found the bottom holder view; the !! throws otherwise.
     */
    override fun getDefaultHolder(): ViewGroup = bottomHolderView!!

    private val viewModel: SplashViewModel by viewModel()
    private val advertisingManager: AdManager by inject()
    private val appInfos: AppInfos by inject()
    private val splashController: StartupTasks by inject()
    private val eventListener: ApplicationEventListener by inject()
    private val amazonResolver: SessionHolder by inject()
    private val sessionStore: NetworkMonitor by inject()
    private val actionResolver: SimpleActionResolver by inject()

    private fun finalizeLanding(activity: Activity) {
        // Returns without navigating when UserCache does not report a logged-in user.
        if (!UserCache.isLoggedIn(!userLoaded)) {
            return
        }

        // On Amazon devices the event listener runs first, inside a coroutine, and opening the app
        // happens from its callback.
        if (HardwareUtils.isAmazonDevice) {
            lifecycleScope.launch {
                eventListener.beforeHomeRedirectionFromSplash {
                    showDialogOrOpenApp()
                }
            }
        } else {
            showDialogOrOpenApp()
        }
    }

    /**
     * Full logout from the activity passed.
     *
     * @param activity the activity to apply full logout on. Can't be null.
     */
    private fun forceLogout(activity: Activity) {
        LoginUtils.logout(activity, false, "Force logout")
    }

    private fun getDeepLinkUri(): String? {
        // An explicit "uri" extra wins over the intent data. Intent data goes through
        // amazonResolver only on the Amazon store and is kept as is when that returns null. For
        // example, data "x" with no extra on another store returns "x".
        var dataString = intent.dataString
        if (intent.hasExtra("uri")) {
            dataString = intent.extras!!.getString("uri")
        } else if (dataString != null) {

            if (appInfos.store == AppInfos.Store.AMAZON) {

                val newUri = amazonResolver.resolveUri(dataString)
                dataString = newUri ?: dataString
            }
        } else {
            dataString = null
        }
        return dataString
    }
    private fun initSplash(savedInstanceState: Bundle?) {
        // Makes the rest run at most once per activity instance.
        if (splashInitialized) {
            return
        }
        splashInitialized = true
        Log.i("MTV-APP-STARTUP", "Init Splash started")
        // The empty state's action reloads resources through onRetryClicked.
        placeholder.setup(EmptyStateView.createWithAction(this) { v -> onRetryClicked() })

        lifecycleScope.launch {
            InitHelper.loadAppResources(this@SplashActivity, viewModel, this@SplashActivity)
        }

        // Only a fresh start clears the app cache, not a recreation with saved state. onResume
        // calls this method with null.
        if (savedInstanceState == null) {
            App.getAppCache().clear()
        }

        TrackPageTracker.trackPage(OnboardingTrackPage.splashScreen)

        handleDeepLink()

        // Recommendations are reset for users who are not logged in.
        if (!UserCache.isLoggedInSafely()) {
            resetRecommendations(splashController)
        }
    }

    private fun onRetryClicked() {
        // Clears the previous error before the reload starts again.
        viewModel.clearError()
        lifecycleScope.launch {
            InitHelper.loadAppResources(this@SplashActivity, viewModel, this@SplashActivity)
        }
    }

    /**
     * Final check of login state before allowing the login.
     *
     * @param activity the activity to log the user in
     */
    private fun validateUserCache(activity: Activity) {
        // An uninitialised user cache is reported to the event listener and ends in a logout
        // instead of landing.
        if (!UserCache.isInitialized() && !userLoaded) {
            eventListener.onUserCorrupted()

            LoginUtils.logout(activity, false, "UserCache not properly initialized")

            return
        }

        finalizeLanding(activity)
    }

    private fun resolveActions(backendActions: List<BackendActionEntity>) {

        // Backend actions are resolved in order in one coroutine. Passing this method as the
        // callback lets an action that yields more backend actions send them back through the same
        // path.
        lifecycleScope.launch {
            backendActions.forEach {
                actionResolver.resolveAction(it, ::resolveActions) { }
            }
        }
    }

    /**
     * Show the app start dialog if there is one, else open the app.
     */
    private fun showDialogOrOpenApp() {

        // When the ephemeral interstitial is shown, this method stops and does not open the app.
        if (App.ephemeralInterstitial.show(this)) {
            return
        }


        // With tracking enabled and active, the app is not opened here.
        if (FeatureFlags.trackingEnabled) {
            if (Tracking.isActive()) {
                return
            }
        }

        // Opens the app, then replaces the default transition with a fade.
        App.crashReporter.openApp(this)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun openAppScreen(activity: Activity) {
        App.crashReporter.openLanding(activity, null)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun handleDeepLink() {

        // PENDING blocks handleRedirection until the link is resolved.
        intentRequestState = RequestState.PENDING
        // No intent means there is nothing to resolve.
        if (intent == null) {
            intentRequestState = RequestState.SUCCESS
            return
        }

        val uri = getDeepLinkUri()

        // A blank value such as "  " counts as no link.
        if (uri == null || uri.isBlank()) {
            intentRequestState = RequestState.SUCCESS
        } else {
            val queryString = OfferUrls.parseQuery(uri)

            // An action_list link carries its actions in the "data" query parameter. They are
            // deserialized locally with no network call, stored in App, and then redirection is
            // tried.
            if (queryString.containsKey("type")
                && queryString["type"] == "action_list"
            ) {

                val actions = ActionSerializer.deserialize(queryString["data"], Array<Action>::class.java).toList()
                intentRequestState = RequestState.SUCCESS
                App.setActions(this, actions)
                handleRedirection(this)
            } else {
                // Any other link is tracked and sent to the server to be turned into actions.
                AnalyticsTracker.trackDeepLinkConsumed(uri)
                val retrieveActions = ApiCalls.retrieveActions2(DeepLinkRequest(uri))

                retrieveActions?.enqueue(object : ApiCallback<List<Action>>(this, TAG) {
                    // The returned actions, which may be null, are stored before redirection is
                    // tried.
                    override fun onSuccessful(actions: List<Action>?) {
                        super.onSuccessful(actions)

                        intentRequestState = RequestState.SUCCESS
                        App.setActions(this@SplashActivity, actions)
                        handleRedirection(this@SplashActivity)
                    }

                    // On error the intent step still counts as done, and redirection proceeds
                    // without stored actions.
                    override fun onAnyError(apiError: ApiError) {
                        super.onAnyError(apiError)

                        intentRequestState = RequestState.SUCCESS
                        handleRedirection(this@SplashActivity)
                    }
                })
            }
        }
    }

    private fun initView() {
        // TV uses its own layout. Other devices go fullscreen, and on Android P and later they
        // also draw into the short-edge display cutout.
        if (HardwareUtils.isTv(this)) {
            setContentView(R.layout.splash_tv)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            setContentView(R.layout.splash)
        }
        // The placeholder must exist in both layouts, because the !! throws otherwise.
        placeholder = findViewById(ResourceIds.placeholder)!!
        topHolderView = findViewById(ResourceIds.topHolder)
        bottomHolderView = findViewById(ResourceIds.bottomHolder)

        handleRedirection(this)
        // The placeholder stays hidden until a failure makes it visible.
        placeholder.visibility = View.INVISIBLE
        val navigator: Navigator by inject()

        // Destinations are collected only while the activity is at least STARTED. An ad target
        // shows an interstitial whose callback continues startup, and the destination is then
        // acknowledged. Other events are ignored.
        navigator.destinationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if(it is DestinationEvent.Unknown) {
                    when(val request = it.navIntent) {
                        is NavigationTarget.Ad -> {
                            val adEntity = request.adEntity
                            advertisingManager.showInterstitial(this, AdManager.AdRequest.Interstitial(
                                adEntity.tag,
                                adEntity.format,
                                adEntity.keysValues,
                                null,
                                InterstitialAdCallback()
                            ))
                            navigator.acknowledgeDestination()
                        }
                        else -> {

                        }
                    }

                }
            }
            .launchIn(lifecycleScope)


    }
    override fun handleInitializationFailure(activity: Activity) {
        // Re-initialises the reference cache before deciding how to show the failure.
        ReferenceCache.initialize(activity)

        if (FeatureFlags.offlineModeEnabled) {

            // When offline mode is on and there is no connection, the app is marked ready. If
            // streaming is disabled it opens straight away; otherwise an offline snackbar with a
            // retry action appears and the method returns.
            if (!NetworkChecker.isConnected(applicationContext)) {
                App.ready = true

                if (UserCache.isStreamingDisabled()) {
                    App.crashReporter.openApp(activity)
                } else {
                    val actions = mutableListOf(
                        Action(
                            "retry",
                            getString(R.string.splash_retry), "", ""
                        )
                    )
                    val buttons = DialogButton(
                        getString(R.string.splash_retry),
                        null,
                        null,
                        actions,
                        null
                    )
                    val params = NotifParams.NotifParamsFactory.offlineSnackbar(
                        getString(R.string.splash_offline_message),
                        buttons
                    )
                    NotifDialogs.show(this, params)
                    placeholder.visibility = View.VISIBLE
                }
                return
            }
        }

        // A failed reference or config request clears the reference cache. In every non-offline
        // case the placeholder with its retry is shown.
        if (RequestState.FAILED == refRequestState ||
            RequestState.FAILED == configRequestState) {
            ReferenceCache.clear(activity)
        }
        placeholder.visibility = View.VISIBLE
    }

    private val userLoaded = true

    /**
     * Try go forward in the app if the following is true:
     *
     *
     * The reference and config requests succeeded
     * The deeplink intent finished (or not present)
     * The advertising and accessibility actions requests succeeded
     * The reference cache holds data
     */
    override fun handleRedirection(activity: Activity) {
        // Every checked state must be SUCCESS and no redirect may have happened yet.
        if (RequestState.SUCCESS == refRequestState &&
            RequestState.SUCCESS == configRequestState &&
            RequestState.SUCCESS == intentRequestState &&
            RequestState.SUCCESS == advertisingRequestState &&
            RequestState.SUCCESS == accessibilityActionsState &&
            !redirected
        ) {

            // Returns without setting redirected, so a later call can still proceed once the cache
            // holds data.
            if (!ReferenceCache.hasData()) {
                return
            }
            redirected = true

            if (UserCache.isLoggedIn(!userLoaded)) {
                // For logged-in users, the pre-start load decides the next step.
                lifecycleScope.launch {
                    viewModel.loadPreAppStart {
                        when (it) {
                            is Result.Failure -> {
                                val error = (it.error as? DefaultErrorEntity.ErrorWithMessage)

                                // Error code 5 forces a logout. Any other failure, including one
                                // that is not an ErrorWithMessage (error is then null), goes on to
                                // validateUserCache.
                                if (error?.errorCode == 5) {
                                    forceLogout(activity)
                                } else {
                                    validateUserCache(activity)
                                }
                            }

                            is Result.Success -> {
                                // Success only resolves the returned backend actions and navigates
                                // nowhere itself.
                                resolveActions(it.value as List<BackendActionEntity>)
                            }
                        }
                    }
                }
            } else {
                // Without a logged-in user, stored actions are handled as a deep link. Otherwise
                // Amazon devices wait for the listener callback before the landing screen, and
                // other devices open it at once.
                if (!ArrayUtils.isEmpty(App.loadActions(activity))) {

                    DeepLinkHelper.handleDeepLink(activity, null)
                } else if (HardwareUtils.isAmazonDevice) {
                    lifecycleScope.launch {
                        eventListener.onLandingRedirection { openAppScreen(activity) }
                    }
                } else {
                    openAppScreen(activity)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Request 2404 reloads resources only on RESULT_OK. Other results for 2404 are dropped
        // without calling super.
        if(requestCode == 2404) {
            if(resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    InitHelper.loadAppResources(this@SplashActivity, viewModel, this@SplashActivity)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("MTV-APP-STARTUP", "Creating splash activity")
        super.onCreate(savedInstanceState)

        initView()
        Log.i("MTV-APP-STARTUP", "Splash activity created")
        // Only a state that is ready and not yet handled starts the splash, and markHandled keeps
        // later emissions from repeating it.
        sessionStore.states()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if(it.isReady() && it.isHandled().not()) {
                    initSplash(savedInstanceState)
                    sessionStore.markHandled()
                }
            }
            .launchIn(lifecycleScope)

    }

    override fun onPause() {
        super.onPause()
        // Tracking pauses and resumes with the activity only when the feature flag is on.
        if (FeatureFlags.trackingEnabled) {
            Tracking.onPause(this)
        }
    }

    override fun onResume() {
        Log.i("MTV-APP-STARTUP", "Resuming splash activity")
        super.onResume()
        // Also starts the splash once the session is ready. The splashInitialized guard makes this
        // harmless if the onCreate flow already did so.
        lifecycleScope.launch {
            if (sessionStore.isReady()) {
                initSplash(null)
                if (FeatureFlags.trackingEnabled) {
                    Tracking.onResume(this@SplashActivity)
                }

            }

        }
        Log.i("MTV-APP-STARTUP", "Splash activity resumed")

    }

    /**
     * Dismissal, load failure and timeout each continue to validateUserCache. A loaded ad does
     * not, so startup waits for its dismissal.
     */
    private inner class InterstitialAdCallback : AdCallback.Interstitial {
        override fun onAdDismissed() {
            super.onAdDismissed()
            validateUserCache(this@SplashActivity)
        }

        override fun onAdFailedToLoad(adError: AdLoadError) {
            super.onAdFailedToLoad(adError)
            validateUserCache(this@SplashActivity)
        }

        override fun onAdLoaded(ad: LoadedAd) {
            super.onAdLoaded(ad)
        }

        override fun onTimeout() {
            super.onTimeout()
            validateUserCache(this@SplashActivity)

        }

    }

    companion object {
        /**
         * Used as the tag for the deep-link API callback.
         */
        private val TAG = SplashActivity::class.java.simpleName

    }
}
