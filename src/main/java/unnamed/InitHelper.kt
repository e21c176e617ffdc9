/*
 * Drives app startup loading unless resources are already cached. It initializes the reference
 * cache, fetches the advertising ID on a background thread, and runs the references, config and
 * accessibility-action requests as three parallel coroutines. Each step sets its own state field
 * on the shared InitHandler to PENDING and later to SUCCESS or FAILED. After each finished step it
 * asks the handler to redirect or to report failure, so the handler must decide for itself when
 * every state is ready. loadAppResources resumes after the three coroutines complete, but it does
 * not wait for the advertising lookup.
 */
package unnamed

import unnamed.Logger
import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.molotov.android.InitHandler
import tv.molotov.android.utils.WsUtilsKotlin
import tv.molotov.android.ws.RequestState
import java.util.concurrent.Executors

object InitHelper {
    /**
     * The lookup blocks, so it must run off the main thread. Any failure, including the
     * NullPointerException thrown for a null context, is logged and turned into null.
     */
    private fun getAdvertisingId(context: Context?): String? {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context!!).id
        } catch (e: Throwable) {
            Logger.logError(e, "Error while trying to getInstance Advertising ID")
            null
        }
    }

    /**
     * Marks the advertising step pending. If advertising is disabled, the step completes at once;
     * otherwise the lookup goes to a fresh single-thread executor.
     */
    private fun initAdvertising(activity: Activity, initHandler: InitHandler?) {
        initHandler?.advertisingRequestState = RequestState.PENDING
        if (!FeatureFlags.isAdvertisingEnabled) {
            initHandler?.advertisingRequestState = RequestState.SUCCESS
            initHandler?.handleRedirection(activity)
            return
        }

        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit { fetchAdvertisingId(activity, initHandler) }
        } catch (e: Throwable) {
            initHandler?.advertisingRequestState = RequestState.SUCCESS
            initHandler?.handleRedirection(activity)
        } finally {
            // Shutdown lets an already submitted lookup run to the end but accepts no further
            // tasks.
            executor.shutdown()
        }
    }

    /**
     * Runs on the executor thread, so handleRedirection is called from that background thread. A
     * null ID from a failed lookup is still stored, and the step still counts as successful.
     */
    private fun fetchAdvertisingId(activity: Activity, handler: InitHandler?) {
        val advertisingId = getAdvertisingId(activity)
        AppConfig.setAdvertisingId(advertisingId)
        handler?.advertisingRequestState = RequestState.SUCCESS
        handler?.handleRedirection(activity)
    }

    /**
     * Each of these helpers sets one state field. Success asks for redirection, and failure
     * reports an initialization failure.
     */
    private fun onAccessibilitySuccess(handler: InitHandler?, activity: Activity) {
        handler?.accessibilityActionsState = RequestState.SUCCESS
        handler?.handleRedirection(activity)
    }

    private fun onAccessibilityFailure(handler: InitHandler?, activity: Activity) {
        handler?.accessibilityActionsState = RequestState.FAILED
        handler?.handleInitializationFailure(activity)
    }

    private fun onReferencesSuccess(handler: InitHandler?, activity: Activity) {
        handler?.refRequestState = RequestState.SUCCESS
        handler?.handleRedirection(activity)
    }

    private fun onReferencesFailure(handler: InitHandler?, activity: Activity) {
        handler?.refRequestState = RequestState.FAILED
        handler?.handleInitializationFailure(activity)
    }

    suspend fun loadAppResources(
        activity: Activity,
        viewModel: SplashViewModel,
        initHandler: InitHandler?,
    ) {
        // With cached resources, the placeholder is shown and no request is made, so none of the
        // handler's state fields change.
        if (FeatureFlags.hasCachedResources(activity)) {
            initHandler?.placeholder?.visibility = View.VISIBLE
            return
        }

        // The reference cache is initialized before any request is issued.
        ReferenceCache.initialize(activity)

        initHandler?.placeholder?.visibility = View.GONE

        // Advertising starts before the coroutines and is not awaited by them.
        initAdvertising(activity, initHandler)

        // The three requests run as child coroutines on DefaultContextHolder.dispatcher. Each one
        // sets its state to PENDING just before issuing its request.
        withContext(DefaultContextHolder.dispatcher) {
                val referencesJob = launch {
                    initHandler?.refRequestState = RequestState.PENDING
                    WsUtilsKotlin.initReferences(
                        activity,
                        viewModel,
                        { onReferencesSuccess(initHandler, activity) },
                        { onReferencesFailure(initHandler, activity) },
                    )
                }

                val configJob = launch {
                    initHandler?.configRequestState = RequestState.PENDING
                    WsUtilsKotlin.initConfig(
                        activity,
                        viewModel,
                        object : SimpleCallback() {
                            override fun onSuccess() {
                                initHandler?.configRequestState = RequestState.SUCCESS
                                initHandler?.handleRedirection(activity)
                            }

                            override fun onFailure() {
                                initHandler?.configRequestState = RequestState.FAILED
                                initHandler?.handleInitializationFailure(activity)
                            }
                        },
                    )
                }

                val accessibilityJob = launch {
                    initHandler?.accessibilityActionsState = RequestState.PENDING
                    WsUtilsKotlin.initActionReferences(
                        activity,
                        { onAccessibilitySuccess(initHandler, activity) },
                        { onAccessibilityFailure(initHandler, activity) },
                    )
                }

            // Joining keeps the caller suspended until all three coroutines complete. withContext
            // would also wait for its children, so the joins only make that order explicit.
            referencesJob.join()
            configJob.join()
            accessibilityJob.join()
        }
    }
}
