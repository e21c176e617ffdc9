/*
 * Sets up the application: dependencies are wired in onCreate, and most startup work waits until
 * the first activity window draws its first frame. Activity callbacks refresh ResourceLabels on
 * each activity create, start and resume. Until that first frame, each created activity attaches a
 * one-shot draw observer. That first draw posts onFrameReady to the front of the main queue, which
 * records the uptime, runs the feature, tracking, consent, ads and notification setup, and starts
 * networkMonitor. A process lifecycle observer turns resume and pause into FOREGROUND and
 * BACKGROUND in lifecycleFlow. On Amazon devices, going to background also stops and resets
 * several cached helpers.
 */
package tv.molotov.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.network.api.MolotovApi
import unnamed.ActivityLifecycleTracker
import unnamed.ApiConfig
import unnamed.ApiServiceHolder
import unnamed.NetworkChecker
import unnamed.NotificationChannels
import unnamed.OnDrawOnceListener
import unnamed.PlaceholderDrawables
import unnamed.ResourceLabels
import unnamed.WindowDrawHelper

abstract class BaseMolotovApplication: App() {
    companion object {
        /**
         * Reading this before it has been assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseMolotovApplication
    }
    /**
     * Stays 0 until onFrameReady stores SystemClock.uptimeMillis, the milliseconds since boot
     * excluding deep sleep.
     */
    var firstFrameUptime: Long = 0

    init {
        Log.i("MTV-APP-STARTUP", "Initializing base application")
    }

    /**
     * Adapts DefaultLifecycleObserver events to lambdas that default to no-ops, so a caller passes
     * only the events it needs.
     */
    private class CallbackLifecycleObserver(
        private val onCreate: () -> Unit = {},
        private val onStart: () -> Unit = {},
        private val onResume: () -> Unit = {},
        private val onPause: () -> Unit = {},
        private val onStop: () -> Unit = {},
        private val onDestroy: () -> Unit = {}
    ) : DefaultLifecycleObserver {

        // Create, start and resume run the lambda before super; pause, stop and destroy run it
        // after super.
        override fun onCreate(owner: LifecycleOwner) {
            onCreate.invoke()
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            onStart.invoke()
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            onResume.invoke()
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            onPause.invoke()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            onStop.invoke()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            onDestroy.invoke()
        }
    }

    /**
     * SupervisorJob keeps one failing child, such as consent init, from cancelling its siblings;
     * onTerminate cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Global app-foreground/background state.
     */
    enum class Lifecycle { FOREGROUND, BACKGROUND }

    /**
     * Starts as FOREGROUND; a StateFlow ignores assignments equal to its current value, so
     * collectors see only changes.
     */
    private val lifecycleState = MutableStateFlow(Lifecycle.FOREGROUND)
    val lifecycleFlow: Flow<Lifecycle> = lifecycleState

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Makes sure the first-frame work runs only once, even if several activities are created
        // before anything is drawn.
        private var firstFrameDrawn = false
        private val handler = Handler(Looper.getMainLooper())

        private fun observeFirstDraw(window: Window, outerInstance: BaseMolotovApplication) {
            with(OnDrawOnceListener) {
                window.decorView.observeOnDraw {
                    onFirstDraw(outerInstance)
                }
            }
        }


        private fun onFirstDraw(outerInstance: BaseMolotovApplication) {
            if (!firstFrameDrawn) {
                firstFrameDrawn = true
                Log.i("MTV-APP-STARTUP", "FF drawn")
                // Front-of-queue posting runs the startup work ahead of other pending main-thread
                // messages, after the current draw callback returns.
                handler.postAtFrontOfQueue {
                    onFrameReady(outerInstance)
                }
            }
        }

        private fun onFrameReady(outerInstance: BaseMolotovApplication) {
            // Uptime is captured before any startup work, so it measures time to first frame
            // alone; networkMonitor must already be set by onCreate.
            outerInstance.firstFrameUptime = SystemClock.uptimeMillis()
            outerInstance.onFirstFrameDisplayed()
            outerInstance.networkMonitor.start()
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ResourceLabels.initialize(activity)
            // Labels are refreshed for every activity, but once a frame has been drawn no new draw
            // observers are attached.
            if (firstFrameDrawn) return
            val window = activity.window
            // The draw observer is attached to the decor view only after the helper reports that
            // the window is ready.
            WindowDrawHelper.runWhenWindowReady(window) {
                observeFirstDraw(window, this@BaseMolotovApplication)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            ResourceLabels.initialize(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            ResourceLabels.initialize(activity)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    private fun refreshActivityState() {
        ResourceLabels.initialize(this)
    }

    private fun setLifecycleForeground() {
        lifecycleState.value = Lifecycle.FOREGROUND
    }

    /**
     * On Amazon devices, going to background also stops network checks and resets placeholders,
     * API services and labels.
     */
    private fun setLifecycleBackground() {
        lifecycleState.value = Lifecycle.BACKGROUND
        if (HardwareUtils.isAmazonDevice) {
            NetworkChecker.stop()
            PlaceholderDrawables.reset()
            ApiServiceHolder.clear()
            ResourceLabels.reset()
        }
    }

    private fun onFirstFrameDisplayed() {
        Log.i("MTV-APP-STARTUP", "onFFDisplayed started")
        // Runs in this order on the main thread; consent and ads then hand their work off to
        // coroutines.
        initialize()
        setupFeatures()
        setupTracking()
        initConsentManager()
        initAdMob()
        NotificationChannels.createProgramChannel(this@BaseMolotovApplication)
        Log.i("MTV-APP-STARTUP", "onFFDisplayed finished")
    }

    abstract fun setupDependencies()
    
    abstract fun setupTracking()
    
    abstract fun setupFeatures()

    /**
     * Runs the inherited configuration first, then publishes the version code and name from
     * appInfos to ApiConfig.
     */
    override fun configure() {
        super.configure()

        ApiConfig.versionCode = appInfos.versionCode
        ApiConfig.versionName = appInfos.versionName
    }

    override fun onCreate() {
        Log.i("MTV-APP-STARTUP", "Creating base application")
        // Subclass dependency setup runs before super.onCreate and before every get() lookup
        // below.
        setupDependencies()
        Log.i("MTV-APP-STARTUP", "Created base application")
        super.onCreate()
        // Before any screen calls the API: its request interceptor reads the listener once, when built.
        MolotovApi.errorListener = this
        // Each get() resolves from the dependency graph that setupDependencies built.
        appInfos = get()
        analyticsManager = get()
        startupTasks = get()
        apiBaseUrl = appInfos.environment.baseApiUrl
        networkMonitor = get()
        // Started at creation; on Amazon devices setLifecycleBackground stops it again.
        NetworkChecker.start(applicationContext)
        
        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(activityCallbacks)

        // Observe process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(CallbackLifecycleObserver(
            onStart = { refreshActivityState() },
            onResume = { setLifecycleForeground() },
            onPause = { setLifecycleBackground() },
        ))

        // Created only when appStore is null; the tracker is registered as a second activity
        // callback and needs analyticsManager and startupTasks, so it has to come after their
        // assignment.
        appStore = appStore ?: ActivityLifecycleTracker(analyticsManager, startupTasks).also { registerActivityLifecycleCallbacks(it) }
    }
    
    /**
     * Configure and initialize Google AdMob
     */
    private fun initAdMob() {
        // Initialize AdMob
        CoroutineScope(Dispatchers.Main).launch {
            // Launched on the Main dispatcher; the empty completion listener discards the
            // initialization status.
            MobileAds.initialize(applicationContext) {}
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancels every coroutine launched in scope, including consent initialization.
        scope.cancel("Application as terminated so we should cancel all coroutines.")
    }

    /**
     * Initialize the ConsentManager.
     */
    fun initConsentManager() {
        // The manager is resolved on the calling thread, while its init runs on the Default
        // dispatcher inside scope.
        val consentManager: ConsentManager = get()
        scope.launch {
            consentManager.init(this@BaseMolotovApplication)
        }
    }
}
