/*
 * Loads an interstitial ad and shows it as soon as it arrives, racing the load against a timer
 * coroutine started on the activity's lifecycle scope. loadAd builds the request and starts the
 * load with this object as the listener, then launches the timer. The onAdLoaded and
 * onAdFailedToLoad callbacks both cancel the timer. The timedOut flag, shared between the timer
 * and onAdLoaded, decides whether a late ad is still tracked and shown, while the callback hears
 * onAdLoaded either way.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.component.advertising.AdCallback
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

class AdInterstitial(
    private val activity: AppCompatActivity,
    private val adId: String,
    private val adFormat: String,
    private val params: HashMap<String, String>?,
    private val timeout: Long?,
    private val callback: AdCallback.Interstitial?
) : AdBase(), KoinComponent {

    /**
     * Holds the last loaded ad; it is set back to null when a load fails.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Starts as a plain Job so the load callbacks can cancel it even before loadAd has launched
     * the timer; loadAd replaces it.
     */
    private var timeoutJob: Job = Job()
    /**
     * Only the timer coroutine sets this, and nothing here clears it, so after one timeout this
     * instance neither tracks nor shows an ad.
     */
    private var timedOut = false

    override fun onAdFailedToLoad(adError: AdError) {
        timeoutJob.cancel()
        callback?.onAdFailedToLoad(adError)
        interstitialAd = null
    }

    /**
     * Requests the ad with the given params.
     * The ad is shown as soon as it is loaded, unless the timeout fired first.
     */
    fun loadAd() {
        val adRequest = AdRequest.Builder().apply {
            params?.forEach {
                addParam(it.key, it.value)
            }
        }.build()
        InterstitialAd.load(activity, adId, adRequest, this)

        // trigger a timeout
        timeoutJob = activity.lifecycleScope.launch {
            delay(
                // if the timeout is null, we set a default timeout
                // of 2s
                timeout ?: 2000L
            )
            timedOut = true
            callback?.onTimeout()
        }
    }

    override fun onAdLoaded(pInterstitialAd: InterstitialAd) {
        timeoutJob.cancel()
        pInterstitialAd.setDismissCallback(object : AdDismissCallback() {
            override fun onDismissed() {
                super.onDismissed()
                callback?.onAdDismissed()
            }
        })
        callback?.onAdLoaded(pInterstitialAd)
        // When timedOut is true the ad is still stored and passed to the callback, but it is not
        // tracked or shown.
        if (!timedOut) trackDisplayed()
        interstitialAd = pInterstitialAd
        if (!timedOut) interstitialAd?.show(activity)
    }

    private fun trackDisplayed() {
        val actionResolver: SimpleActionResolver by inject()
        val adDisplayed = BackendActionEntity.TrackingRequest(
            BackendActionEntity.TrackingRequest.Type.AD,
            BackendActionEntity.TrackingRequest.Action.DISPLAYED,
            mapOf(
                BackendActionEntity.TrackingRequest.Properties.AD_FORMAT to adFormat,
                BackendActionEntity.TrackingRequest.Properties.AD_SOURCE to "armageddon"
            )
        )
        // Runs in GlobalScope, so the tracking call is not cancelled with the activity; both
        // result lambdas are empty, so its outcome is ignored.
        GlobalScope.launch {
            actionResolver.resolveAction(adDisplayed, {}, {})
        }
    }

    companion object
}
