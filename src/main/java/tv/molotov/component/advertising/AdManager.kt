/*
 * Builds banner and interstitial ad requests and shows them, keeping a shared correlator string
 * and a cache of section banner controllers keyed by UUID. showAd dispatches each banner request
 * to its own show method and passes the current correlator, so loads made between two generations
 * share one value. Section banners reuse a cached controller and load only on first display;
 * sticky banners build and load a new controller on every call. generateNewCustomCorrelator
 * replaces the correlator, and clearAdViews empties the cache so later section shows load again.
 */
package tv.molotov.component.advertising

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.molotov.component.advertising.view.AdInterstitial
import unnamed.AdParams
import unnamed.BannerAdController

class AdManager {

    /**
     * Each subclass holds everything needed to build its controller and exposes its own show
     * method.
     */
    sealed class AdRequest {

        sealed class BannerAd : AdRequest() {
            /**
             * Wrap-content size centered in the container, applied to every new banner view before
             * it is added.
             */
            protected fun createLayoutParams() = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            /**
             * Views tagged "adhint" are kept, and every other child is removed before a new ad
             * view goes in.
             */
            protected fun removeNonHintViews(container: ViewGroup) {
                // copy the children first so removing a view does not skip the next one
                container.children.toList().forEach { view ->
                    if (view.tag != "adhint") container.removeView(view)
                }
            }

            data class Sticky(
                private val unitId: String,
                private val format: String,
                private val params: AdParams?,
                private val callback: AdCallback.Banner?,
                private val container: ViewGroup
            ) : BannerAd() {
                /**
                 * Uses the container passed here, not the one held in the class; no controller is
                 * cached, so each call starts a new load.
                 */
                fun show(activity: FragmentActivity, container: ViewGroup, customCorrelator: String) {
                    BannerAdController.SimpleBannerAdController(
                        activity = activity,
                        unitId = unitId,
                        format = format,
                        params = params,
                        callback = callback,
                        container = container
                    ).also {
                        it.adView.layoutParams = createLayoutParams()
                        it.loadAd(customCorrelator)
                        // Clearing comes after loadAd and right before addView, leaving the
                        // container with this ad view plus any hint views.
                        removeNonHintViews(container)
                        container.addView(it.adView)
                    }
                }
            }

            /**
             * Keyed by uniqueId so that repeated shows of the same section reuse one controller
             * and one load.
             */
            data class Section(
                private val uniqueId: UUID,
                private val unitId: String,
                private val format: String,
                private val params: AdParams? = null,
                private val container: FrameLayout,
                private val callback: AdCallback.Banner? = null
            ) : BannerAd() {
                /**
                 * Only a controller missing from adViewUuids gets layout params, a load and a map
                 * entry; a cached one is just moved into the container.
                 */
                fun show(
                    activity: FragmentActivity,
                    adViewUuids: HashMap<UUID, BannerAdController.UniqueIdBannerAdController>,
                    container: ViewGroup,
                    customCorrelator: String
                ) {
                    (
                        if (adViewUuids.containsKey(uniqueId)) {
                            // The map lookup is nullable, which is why the result goes through
                            // ?.also.
                            adViewUuids[uniqueId]
                        } else {
                            BannerAdController.UniqueIdBannerAdController(
                                activity = activity,
                                unitId = unitId,
                                format = format,
                                uniqueId = uniqueId,
                                params = params,
                                callback = callback,
                                container = container
                            )
                        }
                        )?.also { adController ->
                            // if the ad is not in the map, we call loadAd
                        if (!adViewUuids.containsKey(adController.uniqueId)) {
                            adController.adView.layoutParams = createLayoutParams()
                            adController.loadAd(customCorrelator)
                            adViewUuids[adController.uniqueId] = adController
                        }
                        removeNonHintViews(container)
                        // remove the view from its current parent if exist
                        adController.adView.parent?.let { it as? ViewGroup }?.removeView(adController.adView)
                        container.addView(adController.adView)
                    }
                }
            }

            companion object
        }

        data class Interstitial(
            private val unitId: String,
            private val format: String,
            private val params: HashMap<String, String>?,
            private val timeout: Long?,
            private val callback: AdCallback.Interstitial?
        ) : AdRequest() {
            /**
             * Creates and loads a new AdInterstitial on each call; nothing is reused between
             * calls.
             */
            fun show(activity: AppCompatActivity) {
                AdInterstitial(
                    activity = activity,
                    id = unitId,
                    format = format,
                    extras = params,
                    timeout = timeout,
                    callback = callback
                ).load()
            }
        }
    }

    /**
     * Starts as a plain Job so the first cancel call has something to act on without effect.
     */
    private var correlatorJob: Job = Job()
    /**
     * True while a generation job is running; it blocks new generations and is reset when the job
     * completes.
     */
    private var generating = false
    /**
     * The value passed to every banner load until the next generation replaces it.
     */
    private var customCorrelator: String = ""
    /**
     * Filled only by Section.show; entries stay until clearAdViews runs.
     */
    private val adViews = HashMap<UUID, BannerAdController.UniqueIdBannerAdController>()

    fun clearAdViews() {
        adViews.clear()
    }

    /**
     * Runs on normal completion, cancellation or failure; only the flag is reset, and the
     * throwable is not used.
     */
    private fun onGenerationFinished(throwable: Throwable?) {
        generating = false
    }

    /**
     * 1. Remove any existing ongoing job (nothing happen if no job at ongoing)
     * 2. Launch and save reference of the job
     * 3. add a listener to stop tracking ongoing job if it stop
     */
    fun generateNewCustomCorrelator(scope: CoroutineScope) {
        // While a generation is in progress the call returns at once and the current correlator is
        // kept.
        if (generating) return
        correlatorJob.cancel()
        correlatorJob = scope.launch {
            generating = true
            customCorrelator = randomCorrelator()
            // Keeps the job active for one second so that generating stays true and calls made in
            // that window reuse the same correlator.
            delay(1000L)
        }.also {
            it.invokeOnCompletion(::onGenerationFinished)
        }
    }

    /**
     * The range is [10^15, 9_999_999_999_999_999), so the string always has 16 digits, for example
     * "1000000000000000".
     */
    private fun randomCorrelator() = abs(Random.nextLong(1_000_000_000_000_000, 9_999_999_999_999_999)).toString()

    /**
     * Show a sticky or section banner in the container
     */
    fun showAd(
        activity: FragmentActivity,
        ad: AdRequest.BannerAd,
        container: ViewGroup
    ) {
        // Exhaustive over the two banner kinds; only Section receives the shared controller cache.
        when (ad) {
            is AdRequest.BannerAd.Section -> {
                ad.show(activity, adViews, container, customCorrelator)
            }
            is AdRequest.BannerAd.Sticky -> {
                ad.show(activity, container, customCorrelator)
            }
        }
    }

    fun showInterstitial(activity: AppCompatActivity, interstitial: AdRequest.Interstitial) {
        interstitial.show(activity)
    }
}
