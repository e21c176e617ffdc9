/*
 * Runs the startup screen: it picks a TV or phone splash layout, starts app initialization through
 * AppInitializer, turns the launching intent into deep link actions, and then routes the user once
 * loading finishes. The request-state properties are written by this class and by callbacks given
 * this activity, and handleRedirection reads them all. It moves on only when the ref, config, deep
 * link, advertising and accessibility states are all SUCCESS and the layout is ready. On failure
 * the placeholder's retry, or onResume while the placeholder is visible, runs initialization
 * again.
 */
package tv.molotov.android.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import tv.molotov.android.App
import tv.molotov.android.AppInitializer
import tv.molotov.android.AppState
import tv.molotov.android.InitHandler
import tv.molotov.android.component.PlaceholderData
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.data.AppDataCache
import tv.molotov.android.data.Session
import tv.molotov.android.data.SessionPrefs
import unnamed.DeepLinkHelper
import tv.molotov.android.download.DownloadEpisodeService
import tv.molotov.android.layout.button.ButtonParams
import tv.molotov.android.network.NetworkUtils
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.recommendation.RecommendationManager
import tv.molotov.android.tracking.DeepLinkTracker
import unnamed.TrackPageTracker as PageTracker
import tv.molotov.android.utils.ErrorHandler
import tv.molotov.android.utils.ListUtils
import tv.molotov.android.utils.RequestUtils
import tv.molotov.android.ws.RequestState
import tv.molotov.app.R
import tv.molotov.db.MolotovDb
import tv.molotov.kernel.utils.runAsync
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.reponse.show
import tv.molotov.model.request.DeepLinkRequest
import unnamed.ActionSerializer
import unnamed.TrackPages

/**
 * This activity is used to display at startup.
 */
class SplashActivity : AppCompatActivity(), InitHandler, SnackbarHolder {

    companion object {
        /**
         * Passed as the tag to ActionsCallback and UserConfigCallback.
         */
        private val TAG = SplashActivity::class.java.simpleName
    }

    /**
     * Assigned in initView; handleInitializationFailure and onResume read it, so initView has to
     * run before either of them.
     */
    lateinit override var placeholder: PlaceholderLayout
    /**
     * Gates handleRedirection. initView sets it true right away on TV or below API 25; on other
     * devices it starts false, so redirection waits until it is set.
     */
    private var layoutReady = false
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null

    /**
     * Only valid after initView has assigned bottomHolder; before that the !! throws a
     * NullPointerException.
     */
    override fun getDefaultHolder(): ViewGroup = bottomHolder!!

    private var logoAnimation: Animatable? = null
    private var topHolder: ViewGroup? = null
    override fun getTopHolder(): ViewGroup? = topHolder
    private var bottomHolder: ViewGroup? = null
    override fun getBottomHolder(): ViewGroup? = bottomHolder
    /**
     * Keeping track of fetching RefData
     */
    /**
     * Get the state of the refRequest
     *
     * @return The state of the request
     */
    /**
     * Set the state of the refRequest
     *
     * @param refRequestState state to set the refRequest
     */
    override var refRequestState: RequestState = RequestState.NONE
    /**
     * Keeping track of fetching config
     */
    /**
     * Get the state of the configRequest
     *
     * @return The state of the request
     */
    /**
     * Set the state of the configRequest
     *
     * @param configRequestState state to set the configRequest
     */
    override var configRequestState: RequestState = RequestState.NONE
    /**
     * Of these three, only advertisingRequestState and accessibilityActionsState are checked by
     * handleRedirection.
     */
    override var accessibilityActionsState: RequestState = RequestState.NONE
    override var advertisingRequestState: RequestState = RequestState.NONE
    override var appStartDialogRequestState: RequestState = RequestState.NONE

    /**
     * This keeps track of the Deep Link Loading state
     */
    private var deepLinkRequestState: RequestState = RequestState.NONE

    /**
     * Saves whether a session is available and, if so, initializes the app for it
     */
    private fun initSession() {
        // The session counts as initialized exactly when a web token exists, and the result is
        // saved to SessionPrefs before the early return.
        AppState.isSessionInitialized = Session.isWebTokenAvailable()
        SessionPrefs.saveSessionState(this, AppState.isSessionInitialized)
        if (!AppState.isSessionInitialized) {
            return
        }
        // TrueX setup happens only when a session exists.
        App.instance.initTrueXIfNeeded(this)
    }

    /**
     * Handling the intent launching this activity
     */
    private fun handleIntent() {
        // PENDING blocks handleRedirection until this method or ActionsCallback settles the deep
        // link.
        deepLinkRequestState = RequestState.PENDING
        // With no intent there is no deep link, so the state becomes SUCCESS and redirection is
        // not held back.
        if (intent == null) {
            deepLinkRequestState = RequestState.SUCCESS
            return
        }
        // A "uri" extra takes precedence over the intent's data string; if both are present, the
        // extra is used.
        val intentUri: String?
        if (intent.hasExtra("uri")) {
            intentUri = intent.extras.getString("uri")
        } else {
            intentUri = intent.dataString
        }
        // A null or blank URI means there is nothing to resolve.
        if (intentUri.isNullOrBlank()) {
            deepLinkRequestState = RequestState.SUCCESS
            return
        }
        val uri = RequestUtils.parseQuery(intentUri)
        // An action_list link carries its serialized Action array in the "data" query value, so it
        // is decoded locally with no API call.
        if (uri.containsKey("type") && uri["type"] == "action_list") {
            val actions = ActionSerializer.deserialize(uri["data"], Array<Action>::class.java)
            val actionList = actions.toList()
            // Set to SUCCESS before handleRedirection so this gate passes; redirection still
            // returns early if any other state is not yet SUCCESS.
            deepLinkRequestState = RequestState.SUCCESS
            App.setDeepLinkActions(this, actionList)
            handleRedirection(this)
            return
        }
        // Any other link is tracked and sent to the API to be resolved into actions, and
        // ActionsCallback handles the result.
        DeepLinkTracker.track(intentUri)

        val request = DeepLinkRequest(intentUri)
        App.getApi().retrieveActions(request).enqueue(ActionsCallback(this, this, this, TAG))
    }

    /**
     * Retrieves the downloaded licenses and try to update
     */
    private fun updateDownloadedLicenses() {
        // The database query and the connectivity check run inside the runAsync block.
        runAsync {
            val isConnected = NetworkUtils.isConnected(this)
            val hasDownloads = !MolotovDb.getInstance(this).downloadDao().findAll().isEmpty()
            // The license update service starts only when the device is online and at least one
            // download row exists.
            if (isConnected && hasDownloads) {
                val updateIntent = Intent(this@SplashActivity, DownloadEpisodeService::class.java)
                updateIntent.action = "update_licenses"
                this@SplashActivity.startService(updateIntent)
            }
        }
    }

    /**
     * Initialize the view
     */
    private fun initView() {
        if (HardwareUtils.isTv(this)) {
            setContentView(R.layout.activity_splash_tv)
        } else {
            setContentView(R.layout.activity_splash)
        }

        placeholder = findViewById(R.id.layout_placeholder)

        val animationMolotov = findViewById<ImageView>(R.id.iv_logo)
        topHolder = findViewById(R.id.top_snackbar_holder)
        bottomHolder = findViewById(R.id.bottom_snackbar_holder)
        titleView = findViewById(R.id.tv_catchphrase_title)
        subtitleView = findViewById(R.id.tv_catchphrase_subtitle)

        // On a normal start, the title fades 3000 ms and the subtitle 3500 ms after being posted;
        // a fast start skips both.
        if (!Session.isFastSplashStart()) {
            titleView?.let { it.postDelayed(TitleFadeRunnable(it), 3000) }
            subtitleView?.let { it.postDelayed(SubtitleFadeRunnable(it), 3500) }
        }

        // Only phones on API 25+ animate the logo; the drawable must be Animatable or the cast
        // throws. LogoStartRunnable is posted after 3000 ms on a fast start or 4500 ms otherwise.
        if (!HardwareUtils.isTv(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            logoAnimation = animationMolotov.drawable as Animatable
            val delay = if (Session.isFastSplashStart()) 3000L else 4500L
            placeholder.postDelayed(LogoStartRunnable(this), delay)
        } else {
            layoutReady = true
        }

        // The retry action runs the same initialization as onCreate.
        placeholder.setup(PlaceholderData.createRetry(resources) {
            AppInitializer.initialize(this@SplashActivity, this@SplashActivity)
        })
    }

    /**
     * Handles the splash logic showing an error if we are not able to start the app
     */
    override fun handleInitializationFailure(activity: Activity) {
        // Offline with a session: if the token is still there, the main screen opens in
        // lost-connection mode; otherwise a lost-connection notification with a retry action is
        // shown.
        if (AppState.isSessionInitialized && !NetworkUtils.isConnected(this)) {
            // No network while a session is initialized
            App.connectionLost = true
            if (Session.isWebTokenAvailable()) {
                App.getActivityLauncher().launchMain(activity)
            } else {
                val actions = mutableListOf(Action("retry", getString(R.string.retry), "", ""))
                val button = ButtonParams(getString(R.string.retry), null, null, actions, null)
                val params = NotifParams.Factory.create(getString(R.string.lost_connection), 0, -1L, button)
                NotifDialogs.show(this, params)
            }
        } else {
            // Proceed to error only if critical data cannot be retrieved
            if (RequestState.FAILED == refRequestState
                || RequestState.FAILED == configRequestState) {
                AppDataCache.handleLoadingFailure(activity)
            }

            placeholder.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the splash logic deciding if we should retry to get the current user, redirect to  deep link or proceed
     */
    override fun handleRedirection(activity: Activity) {
        // Each gate returns quietly so this can be called again as each request completes. For
        // example, config SUCCESS with ref still PENDING returns here, and a later call after ref
        // succeeds moves on to the next check.
        if (RequestState.SUCCESS != refRequestState || RequestState.SUCCESS != configRequestState) {
            return
        }
        if (RequestState.SUCCESS != deepLinkRequestState) {
            return
        }
        if (RequestState.SUCCESS != advertisingRequestState) {
            return
        }
        if (RequestState.SUCCESS != accessibilityActionsState) {
            return
        }
        if (!layoutReady) {
            return
        }

        // Even when every request succeeded, an unready cache is treated as an initialization
        // failure.
        if (!AppDataCache.isReady()) {
            handleInitializationFailure(activity)
            return
        }
        // A fast start needs the user cache, then goes through checkUserAndProceed. Otherwise
        // stored deep link actions win; without them, the user config is fetched first when
        // SessionPrefs says it is needed, or the home opens.
        if (Session.isFastSplashStart()) {
            if (!Session.isUserCacheInitialized()) {
                ErrorHandler.handleFatalError(activity, false, "UserCache not properly initialized")
                return
            }
            checkUserAndProceed(activity)
        } else {
            if (ListUtils.isEmpty(App.getDeepLinkActions(activity))) {
                if (SessionPrefs.needsUserConfig(activity)) {
                    fetchUserConfig(activity)
                } else {
                    launchHome(activity)
                }
            } else {
                DeepLinkHelper.handleDeepLink(activity, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For request code 2404, only RESULT_OK restarts initialization; any other result is
            // ignored.
            2404 -> if (resultCode == Activity.RESULT_OK) {
                AppInitializer.initialize(this, this)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PageTracker.trackPage(TrackPages.SPLASH_SCREEN)

        // initView has to come first because the failure path reads the lateinit placeholder and
        // redirection reads layoutReady.
        initView()
        AppInitializer.initialize(this, this)
        handleIntent()

        // Recommendations are fetched only on a normal start.
        if (!Session.isFastSplashStart()) {
            RecommendationManager.fetch(this, null)
        }
        updateDownloadedLicenses()
    }

    override fun onResume() {
        super.onResume()
        // A visible placeholder means a failure was shown, so coming back to the screen retries
        // initialization.
        if (placeholder.visibility == View.VISIBLE) {
            AppInitializer.initialize(this, this)
        }
        // Null on TV or below API 25; the animation is stopped again in onStop.
        logoAnimation?.start()
    }

    override fun onStop() {
        super.onStop()
        logoAnimation?.stop()
    }

    /**
     * Initializes the session and proceeds, only on a fast splash start
     *
     * @param activity current activity
     */
    private fun checkUserAndProceed(activity: Context) {
        // Repeats the fast-start check, so this method does nothing when called on a normal start.
        if (!Session.isFastSplashStart()) {
            return
        }
        initSession()
        showStartDialogOrLaunch()
    }

    /**
     * Fetch the user configuration
     *
     * @param context the context
     */
    private fun fetchUserConfig(context: Context) {
        App.getApi().getUserConfig().enqueue(UserConfigCallback(this, context, context, TAG))
    }

    /**
     * Shows the start dialog if there is one, otherwise it launches app.
     */
    private fun showStartDialogOrLaunch() {
        // When show reports that a start dialog was displayed, the launch is skipped.
        if (show(App.startDialogs, this)) {
            return
        }
        App.getActivityLauncher().launchMain(this)
        // A fade transition replaces the default activity animation, as in launchHome.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Opens the home through the app's activity launcher
     *
     * @param context the context
     */
    private fun launchHome(context: Context) {
        App.getActivityLauncher().launchHome(context)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
