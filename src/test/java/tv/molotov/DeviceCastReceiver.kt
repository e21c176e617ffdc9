/*
 * Routes every Cast framework call a test makes to one shared object, DeviceCast, which holds the
 * current session, the cast state and the listeners the app registered. Choosing the route through
 * RouteProvider, or calling select(), walks session listeners through starting then started, or
 * starting then start-failed. endCurrentSession walks them through ending then ended. Media
 * commands and messages go straight to the receiver object, whose status reports fan out to the
 * registered RemoteMediaClient callbacks. The state lives in a singleton across tests, so reset()
 * must run between them.
 */
package tv.molotov

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import tv.molotov.standin.CastReceiverStandIn

/**
 * The Cast framework's side of a cast receiver device (the stand-in CastReceiverStandIn), which the
 * served framework reaches only through a Play services module that no host here has: shadows of
 * CastContext, SessionManager, RemoteMediaClient, CastButtonFactory and GoogleApiAvailability, and
 * the session (DeviceCastSession). Only for the tests that name them in their @Config (with the
 * classes in instrumentedPackages), as they switch cast on.
 */
object DeviceCast {
    /**
     * Replaced on each reset, which attaches the status hook to the new receiver again.
     */
    lateinit var receiver: CastReceiverStandIn
    /**
     * Made lazily once and kept across reset(), which only clears the state around them; the
     * shadows below answer the calls on them.
     */
    internal val context: CastContext by lazy { Shadow.newInstanceOf(CastContext::class.java) }
    internal val sessions: SessionManager by lazy { Shadow.newInstanceOf(SessionManager::class.java) }
    internal val client: RemoteMediaClient by lazy { Shadow.newInstanceOf(RemoteMediaClient::class.java) }
    /**
     * Filled only by the shadows' add methods and emptied by reset(). Callers iterate over copies,
     * so a listener may add or remove listeners while it is being called.
     */
    internal val sessionListeners = ArrayList<SessionManagerListener<CastSession>>()
    internal val stateListeners = ArrayList<CastStateListener>()
    internal val mediaCallbacks = ArrayList<RemoteMediaClient.Callback>()
    /**
     * Non-null only between a successful select() and end(); DeviceCastSession.isConnected
     * compares itself against it.
     */
    internal var session: CastSession? = null
    internal var state = CastState.NOT_CONNECTED

    init {
        // Running reset() here gives the object its first receiver and status hook before any test
        // touches it.
        reset()
    }

    fun reset() {
        receiver = CastReceiverStandIn("Living room", "Model-X", "device-1", "1.0")
        // The hook copies mediaCallbacks on every report, so callbacks registered after this line
        // still receive later reports.
        receiver.onStatus { mediaCallbacks.toList().forEach { it.onStatusUpdated() } }
        listOf(sessionListeners, stateListeners, mediaCallbacks).forEach { it.clear() }
        session = null
        state = CastState.NOT_CONNECTED
    }

    /** What picking the device in the route chooser does: the framework starts a session on it, or fails to with [error]. */
    fun select(error: Int? = null) {
        // A new session object on every call, made current only on success, so a failed start
        // leaves session null.
        val started = DeviceCastSession.make()
        // The state changes before each listener call, so a listener that asks getCastState inside
        // its callback sees the new state.
        castState(CastState.CONNECTING)
        sessionListeners.toList().forEach { it.onSessionStarting(started) }
        if (error != null) {
            castState(CastState.NOT_CONNECTED)
            sessionListeners.toList().forEach { it.onSessionStartFailed(started, error) }
            return
        }
        // Set before CONNECTED and onSessionStarted, so getCurrentCastSession and isConnected
        // already return this session inside those callbacks.
        session = started
        castState(CastState.CONNECTED)
        sessionListeners.toList().forEach { it.onSessionStarted(started, "session-1") }
    }

    internal fun end() {
        // Does nothing without a current session. Otherwise listeners hear ending while the
        // session is still current, the receiver's message callback is cleared, and only then do
        // they hear ended with code 0.
        val ended = session ?: return
        sessionListeners.toList().forEach { it.onSessionEnding(ended) }
        receiver.listen(null, null)
        session = null
        castState(CastState.NOT_CONNECTED)
        sessionListeners.toList().forEach { it.onSessionEnded(ended, 0) }
    }

    /**
     * Reflection finds CastDevice's constructor with 17 parameters; first throws
     * NoSuchElementException if Play services has none. A new device is built on every call.
     */
    internal fun device(): CastDevice = CastDevice::class.java.declaredConstructors.first { it.parameterCount == 17 }.let {
        it.isAccessible = true
        it.newInstance(receiver.id, "", receiver.name, receiver.model, receiver.version, 8009, emptyList<Any>(), 0, 0,
            null, null, 0, null, null, null, false, null) as CastDevice
    }

    /**
     * The routes of the app's receiver (the manifest's options provider names its id), as the framework
     * selects them; the device is one of them (a route that runs the receiver app): selecting it starts a session.
     */
    internal fun selector(context: Context): MediaRouteSelector {
        // The options provider's class comes from the app's manifest meta-data and is built
        // through its no-argument constructor. A missing entry fails at the !!.
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val options = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        val category = CastMediaControlIntent.categoryForCast(options.getCastOptions(context).receiverApplicationId)
        val router = MediaRouter.getInstance(context)
        // The provider is added to a router at most once, so repeated button setups do not add
        // duplicate routes.
        if (router.providers.none { it.providerInstance is RouteProvider }) router.addProvider(RouteProvider(context, category))
        return MediaRouteSelector.Builder().addControlCategory(category).build()
    }

    /**
     * Publishes one remote TV route that accepts both the app's cast category and remote playback,
     * so the selector built above matches it.
     */
    private class RouteProvider(context: Context, category: String) : MediaRouteProvider(context) {
        init {
            val route = MediaRouteDescriptor.Builder(receiver.id, receiver.name).setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).addControlFilter(IntentFilter().apply { addCategory(category) })
                .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) }).build()
            descriptor = MediaRouteProviderDescriptor.Builder().addRoute(route).build()
        }

        override fun onCreateRouteController(routeId: String) = object : RouteController() {
            // Selecting the route calls select() with no error, so choosing it from a chooser
            // always starts a session.
            override fun onSelect() = select()
        }
    }

    /**
     * Every cast state change passes through here, so state listeners see each change the moment
     * it happens.
     */
    private fun castState(new: Int) {
        state = new
        stateListeners.toList().forEach { it.onCastStateChanged(new) }
    }
}

/**
 * getSharedInstance returns the same CastContext for any context, and its state comes from
 * DeviceCast.
 */
@Implements(CastContext::class)
class DeviceCastContext {
    companion object {
        @JvmStatic @Implementation
        fun getSharedInstance(context: Context): CastContext = DeviceCast.context
    }

    @Implementation
    fun getSessionManager(): SessionManager = DeviceCast.sessions

    @Implementation
    fun getCastState(): Int = DeviceCast.state

    @Implementation
    fun addCastStateListener(listener: CastStateListener) { DeviceCast.stateListeners.add(listener) }

    @Implementation
    fun removeCastStateListener(listener: CastStateListener) { DeviceCast.stateListeners.remove(listener) }
}

@Implements(SessionManager::class)
class DeviceSessionManager {
    @Suppress("UNCHECKED_CAST")
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        // Every listener is stored as a CastSession listener, whatever session class the caller
        // passes.
        DeviceCast.sessionListeners.add(listener as SessionManagerListener<CastSession>)
    }

    @Implementation
    fun getCurrentCastSession(): CastSession? = DeviceCast.session

    @Implementation
    fun endCurrentSession(stopCasting: Boolean) {
        // With stopCasting, the receiver's playback stops before the session ends and its
        // listeners are called.
        if (stopCasting) DeviceCast.receiver.stop()
        DeviceCast.end()
    }
}

/**
 * The session on the device. CastSession cannot be instrumented (Robolectric's split of its R8-built
 * constructor fails the verifier), so it is a subclass made without running the framework's
 * constructor (which reaches for the Play services module): it sets no field, the device keeps its state.
 */
class DeviceCastSession : CastSession(null, "", "", null, null, null) {
    /**
     * Connected only while it is DeviceCast's current session, so a session that ended or failed
     * to start reports false.
     */
    override fun isConnected(): Boolean = DeviceCast.session === this

    override fun getCastDevice(): CastDevice = DeviceCast.device()

    override fun getRemoteMediaClient(): RemoteMediaClient = DeviceCast.client

    /**
     * The receiver gets the message before this returns, and the result is always an immediate
     * success.
     */
    override fun sendMessage(namespace: String, message: String): PendingResult<Status> {
        DeviceCast.receiver.receive(namespace, message)
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }

    /**
     * The namespace is ignored and only one message callback is kept, so removing any namespace
     * clears it.
     */
    override fun setMessageReceivedCallbacks(namespace: String, callbacks: Cast.MessageReceivedCallback) =
        DeviceCast.receiver.listen(castDevice, callbacks)

    override fun removeMessageReceivedCallbacks(namespace: String) = DeviceCast.receiver.listen(null, null)

    companion object {
        fun make(): DeviceCastSession {
            // Reaches sun.misc.Unsafe's singleton through its theUnsafe field; allocateInstance
            // creates the object without calling any constructor.
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, DeviceCastSession::class.java) as DeviceCastSession
        }
    }
}

/**
 * Media commands forward to the receiver and return null, not a PendingResult; media info, status
 * and duration are read from the receiver on each call.
 */
@Implements(RemoteMediaClient::class)
class DeviceRemoteMediaClient {
    @Implementation
    fun registerCallback(callback: RemoteMediaClient.Callback) { DeviceCast.mediaCallbacks.add(callback) }

    @Implementation
    fun load(info: MediaInfo, options: MediaLoadOptions): PendingResult<RemoteMediaClient.MediaChannelResult>? =
        null.also { DeviceCast.receiver.load(info, options.autoplay) }

    @Implementation
    fun play(): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { DeviceCast.receiver.play() }

    @Implementation
    fun pause(): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { DeviceCast.receiver.pause() }

    @Implementation
    fun stop(): PendingResult<RemoteMediaClient.MediaChannelResult>? = null.also { DeviceCast.receiver.stop() }

    @Implementation
    fun getMediaInfo(): MediaInfo? = DeviceCast.receiver.media()

    @Implementation
    fun getMediaStatus(): MediaStatus? = DeviceCast.receiver.mediaStatus()

    @Implementation
    fun isPlaying(): Boolean = DeviceCast.receiver.isPlaying

    /**
     * A media session exists exactly while the receiver holds media.
     */
    @Implementation
    fun hasMediaSession(): Boolean = DeviceCast.receiver.media() != null

    /**
     * A duration of 0 when the receiver holds no media.
     */
    @Implementation
    fun getStreamDuration(): Long = DeviceCast.receiver.media()?.streamDuration ?: 0
}

/**
 * Both overloads give the menu item's MediaRouteActionProvider or the button DeviceCast's
 * selector, which also registers RouteProvider with the router.
 */
@Implements(CastButtonFactory::class)
class DeviceCastButtonFactory {
    companion object {
        @JvmStatic @Implementation
        fun setUpMediaRouteButton(context: Context, menu: Menu, id: Int): MenuItem = menu.findItem(id).also {
            (MenuItemCompat.getActionProvider(it) as MediaRouteActionProvider).routeSelector = DeviceCast.selector(context)
        }

        @JvmStatic @Implementation
        fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) {
            button.routeSelector = DeviceCast.selector(context)
        }
    }
}

@Implements(GoogleApiAvailability::class)
class DeviceGoogleApiAvailability {
    /**
     * 0 is ConnectionResult.SUCCESS, so the app treats Play services as available.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = 0
}
