/*
 * Queues analytics requests for an app session and sends them through CoreAnalytics from a
 * background coroutine, while a Timer drives periodic beat requests. execute looks up the
 * parameter names listed for the event, resolves them through ParamsRepository, notifies the
 * will-send listeners and appends the request to a blocking deque. A worker loop started at
 * construction takes requests one at a time and pushes them, putting a request back at the front
 * while an NQS session is still in INIT. Beats skip the queue and are pushed directly, and only
 * once a session start has been queued. destroy stops beats, cancels the worker, enqueues a
 * sentinel that clears the queue, and waits up to one second before marking the handler destroyed.
 */
package com.npaw.analytics.app.nqs

import android.os.SystemClock
import com.npaw.analytics.app.WillSendRequestListener
import com.npaw.analytics.utils.Log.getAnalytics
import com.npaw.core.CoreAnalytics
import com.npaw.core.sessions.AppSession
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class AppAnalyticsNqsRequestHandler (
    eventConsumer: EventConsumer,
    httpMethod: HttpMethod,
    coreAnalytics: CoreAnalytics,
    paramsRepository: ParamsRepository,
    arrayWillSendListeners: List<WillSendRequestListener>,
    appSession: AppSession
): Timer.TimerEventListener {

    /**
     * Shared by execute callers, which add requests, and the worker, which removes them; take
     * blocks the worker until an item is present.
     */
    private val requestQueue = LinkedBlockingDeque<AppAnalyticsRequest>()

    /**
     * The check uses >, so the queue can hold 26 entries: at 25 the add is allowed and makes 26,
     * and at 26 the next request is rejected.
     */
    private val REQUEST_QUEUE_LIMIT = 25;
    /**
     * Set only when a session start request is queued; beats are suppressed until then.
     */
    private var startSent = false;
    /**
     * Milliseconds from SystemClock.elapsedRealtime of the last beat; 0 means beats were never
     * started.
     */
    private var lastSentElapsedRealtime: Long = 0

    /**
     * Sentinel recognised in executeRequest; it is never sent.
     */
    private val DESTROY_SERVICE_REQUEST =
        AppAnalyticsRequest("DESTROY_SERVICE", HashMap<String, String>(), appSession)

    private val eventConsumer: EventConsumer
    private val httpMethod: HttpMethod
    private val coreAnalytics: CoreAnalytics
    private val paramsRepository: ParamsRepository
    /**
     * destroyed is set by the worker's completion handler or by the destroy coroutine; destroying
     * is set once destroy begins. Every public entry point rejects work when either is true.
     */
    private val destroyed = AtomicBoolean(false);
    private val destroying = AtomicBoolean(false);
    val isDestroyed
        get() = destroyed.get()

    val isDestroying
        get() = destroying.get()


    /**
     * Kept separate from coroutineScope so the wait for shutdown keeps running after the worker
     * scope is cancelled.
     */
    private val destroyScope = CoroutineScope(
        Dispatchers.IO +
                CoroutineExceptionHandler { _, exception ->
                    Log.getAnalytics().error("Error destroying NQSAnalyticsService: $exception")
                }
    )

    /**
     * Logs uncaught failures from the worker coroutine.
     */
    private val exceptionHandler = object: AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.getAnalytics().error("AppAnalyticsNqsRequestHandler err: $exception")
        }
    }

    private val coroutineScope = CoroutineScope(
        Dispatchers.IO +
                exceptionHandler
    )

    // Worker loop: keeps sending queued requests until cancelled and the queue is drained.
    private val requestJob: DisposableHandle = coroutineScope.launch {
        while (true) {
            // Cancellation alone does not end the loop; it keeps taking requests until the queue
            // is empty.
            if (!isActive && requestQueue.size <= 0) break
            executeRequest()
        }
    }.invokeOnCompletion {
        // Runs on any completion, including cancellation or failure, so the handler counts as
        // destroyed once the worker stops.
        destroyed.set(true)
    }


    private val arrayWillSendListeners: List<WillSendRequestListener>
    private val appSession: AppSession
    var timer: Timer? = null
    /**
     * Maps an endpoint to the parameter names resolved for it. Events not listed get no names, so
     * only their extra params reach getParams. A new map is built on each call.
     */
    private fun getPARAMS_MAP(): Map<String, List<String>> {
        return mapOf(
                "infinity/session/start" to listOf(
                        "appName",
                        "appReleaseVersion",
                        "contentLanguage",
                        "connectionType",
                        "deviceInfo",
                        "deviceUUID",
                        "dimensions",
                        "ip",
                        "isp",
                        "language",
                        "libVersion",
                        "navContext",
                        "obfuscateIp",
                        "privacyProtocol",
                        "param1",
                        "param2",
                        "param3",
                        "param4",
                        "param5",
                        "param6",
                        "param7",
                        "param8",
                        "param9",
                        "param10",
                        "param11",
                        "param12",
                        "param13",
                        "param14",
                        "param15",
                        "param16",
                        "param17",
                        "param18",
                        "param19",
                        "param20",
                        "referer",
                        "username",
                        "userType",
                        "adsBlocked",
                        "edid",
                        "triggeredEvents",
                )
                ,
                "infinity/session/event" to listOf(
                        "navContext",
                        "triggeredEvents",
                )
                ,
                "infinity/session/nav" to listOf(
                        "navContext",
                        "username",
                        "triggeredEvents",
                )
                ,
                "infinity/session/beat" to listOf(
                        "sessionMetrics"
                )
                ,
                "infinity/session/stop" to listOf(
                        "sessionMetrics",
                        "triggeredEvents",
                )
        )
    }

    /**
     * Swallows any exception from cancel; the message and cause are passed on only when a message
     * is given.
     */
    private fun CoroutineScope.safeCancel(message: String? = null, cause: Throwable? = null){
        try {
            if (message != null) {
                cancel(message, cause)
                return
            }
            cancel()
        } catch (e: Exception){
            // DO NOTHING
        }
    }

    /**
     * Generates Java overloads that omit the default-valued parameters.
     */
    @JvmOverloads
    fun execute(
        event: String?, extraParams: Map<String, String>? = emptyMap(), appSession: AppSession, onSuccess: (() -> Unit)? = {}, onFailed: (() -> Unit)? = {}
    ) {
        // Requests after destroy has begun are dropped silently, with no callback.
        if (isDestroying || isDestroyed) return;

        // Null callbacks become no-ops, so every queued request carries both callbacks.
        val onSuccessCallback: () -> Unit = onSuccess ?: {}

        val onFailCallback: () -> Unit = onFailed ?: {}

        val params: Map<String, String> = extraParams ?: emptyMap()

        // A null event is logged and dropped without calling either callback.
        if (event == null) {
            Log.getAnalytics().warn("`execute` : wrong params, event is null. Ignoring...")
            return
        }
        val modifiedParams: MutableList<String> = LinkedList()
        val list = getPARAMS_MAP()[event]
        if (list != null) {
            modifiedParams.addAll(list)
        }
        val mapParams = paramsRepository.getParams(modifiedParams, params).toMap();
        // Listeners run before the queue-limit check, so they are notified even for requests that
        // are then discarded.
        for (listener in arrayWillSendListeners) {
            listener.willSendRequest(event, mapParams)
        }
        // Holding the lock makes the size check and the add atomic among concurrent execute
        // callers.
        synchronized(requestQueue) {
            if (requestQueue.size > REQUEST_QUEUE_LIMIT) {
                Log.getAnalytics()
                    .error("Request queue limit exceeded on AppAnalyticsNqsRequestHandler. Discarded data to " + eventConsumer.name + " ->  " + event + " - " + mapParams)
                // The failure callback runs on the caller's thread.
                onFailCallback.invoke()
                return
            }

            requestQueue.add(AppAnalyticsRequest(event, mapParams, appSession, onSuccessCallback, onFailCallback))
        }
        // Set when start is queued, not when it is delivered, so beats can be pushed before start
        // is sent.
        if (event == "infinity/session/start") {
            startSent = true
        }
    }

    private suspend fun executeRequest() {
        val request = requestQueue.take()
        if (request == DESTROY_SERVICE_REQUEST) {
            // Remaining requests are dropped without sending and without callbacks.
            requestQueue.clear()
            return
        }

        // Session not initialised yet: put the request back at the front and retry shortly.
        if (request.appSession.state == Session.State.INIT &&
            currentEventConsumer == EventConsumer.NQS) {
            // putFirst keeps the request ahead of later ones. After init, the 50 ms delay sets the
            // polling rate until the session leaves INIT.
            requestQueue.putFirst(request)

            request.appSession.init()
            delay(50)
        } else {
            coreAnalytics.pushData(
                currentEventConsumer,
                request.service,
                httpMethod,
                request.params,
                request.appSession,
                request.onSuccessCallback,
                request.onFailCallback
            )
        }
    }

    /**
     * Evaluated on each send, so disabling CoreAnalytics also diverts requests that are already
     * queued, and it skips the INIT wait.
     */
    private val currentEventConsumer: EventConsumer
        get() = if (!coreAnalytics.isEnabled) EventConsumer.BLACK_HOLE else eventConsumer

    fun destroy(){
        // The final beat is sent before the flag is set; getAndSet then lets only the first caller proceed.
        if (isDestroyed || isDestroying)
            return

        // The final beat passes forceSendBeat's checks because neither flag is set yet.
        stopBeats()
        if (destroying.getAndSet(true))
            return
        // Marks the worker inactive, so its loop exits once the queue is empty.
        coroutineScope.safeCancel()
        requestQueue.put(DESTROY_SERVICE_REQUEST) // for the destruction of the whole service

        // The wait runs on destroyScope, so destroy returns without blocking the caller.
        destroyScope.launch {
            try {
                // Wait for the request loop to finish, but no longer than one second.
                withTimeout(1000) {
                    while (
                        !isDestroyed
                    ) {
                        delay(50)
                    }
                }

            } catch (e: TimeoutCancellationException) {
                // On timeout the worker is cancelled again and unsent requests are discarded.
                coroutineScope.safeCancel()
                requestQueue.clear()
            }

            // Reached on both the normal and the timeout path.
            destroyed.set(true)
        }.invokeOnCompletion {
            // Shuts down destroyScope once the wait ends, because destroy runs only once.
            try {
                destroyScope.safeCancel("AppAnalyticsNqsRequestHandler instance destroyed through destroy()")
            } catch (e: Exception){
                // DO NOTHING
            }
        }

    }

    /**
     * Pushes immediately instead of queueing. It uses the given session for sending, but
     * executeBeats updates the shared lastSentElapsedRealtime.
     */
    fun forceSendBeat(appSession: AppSession) {
        if (isDestroying || isDestroyed || !startSent) return;
        if (!appSession.isActive) return

        coreAnalytics.pushData(
            currentEventConsumer,
            "infinity/session/beat",
            httpMethod,
            executeBeats(),
            appSession
        )
    }

    /**
     * delta is ignored; the beat interval comes from the diffTime measured in executeBeats, and
     * the constructor's session is used.
     */
    override fun onTimerEvent(delta: Long) {
        if (isDestroyed || isDestroying || !startSent) return;
        if (!appSession.isActive) return

        val params = executeBeats();

        coreAnalytics.pushData(
            currentEventConsumer, "infinity/session/beat", httpMethod, params, appSession
        )
    }

    private fun executeBeats(): Map<String, String> {
        val currentTime = SystemClock.elapsedRealtime()
        // Example: last beat at 10000 ms and now 40000 ms gives diffTime 30000. If beats were
        // never started, the value 0 makes diffTime the whole elapsedRealtime.
        val diffTime = currentTime - lastSentElapsedRealtime
        lastSentElapsedRealtime = currentTime

        val params: MutableMap<String, String> = LinkedHashMap()
        params["diffTime"] = diffTime.toString()

        val modifiedParams: MutableList<String> = LinkedList()
        val list = getPARAMS_MAP()["infinity/session/beat"]
        if (list != null) {
            modifiedParams.addAll(list)
        }
        val mapParams = paramsRepository.getParams(modifiedParams, params).toMap()
        for (listener in arrayWillSendListeners) {
            listener.willSendRequest("infinity/session/beat", mapParams)
        }
        return mapParams;
    }

    fun startBeats(){
        if (isDestroyed || isDestroying) return;

        // Example with beatTimeMS 30000: a beat sent 20000 ms ago gives 20000 > 15000, so a beat
        // goes out before the new timer starts; at 10000 ms none is sent.
        val offset = SystemClock.elapsedRealtime() - this.lastSentElapsedRealtime

        if (this.lastSentElapsedRealtime == 0L) { // First call only records the start time
            this.lastSentElapsedRealtime = SystemClock.elapsedRealtime();
        } else if (offset > this.appSession.config.beatTimeMS / 2) {
            this.forceSendBeat(appSession);
        }

        // The previous timer is destroyed so that only one timer drives beats.
        timer?.destroy()
        timer = Timer(this, this.appSession.config.beatTimeMS);
        timer!!.start();
    }

    fun stopBeats(){
        forceSendBeat(appSession)
        // The timer reference is kept; startBeats replaces it.
        timer?.destroy();
    }

    /**
     * Runs after the property initializers above, so the worker is already launched when these
     * fields are assigned. It blocks on take until the first execute call.
     */
    init {
        this.appSession = appSession
        this.eventConsumer = eventConsumer
        this.httpMethod = httpMethod
        this.coreAnalytics = coreAnalytics
        this.paramsRepository = paramsRepository
        this.arrayWillSendListeners = arrayWillSendListeners
    }
}
