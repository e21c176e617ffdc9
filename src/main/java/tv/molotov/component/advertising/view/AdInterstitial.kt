/*
 * Loads one Ad Manager interstitial and shows it unless a timer expires first. load() sends the
 * request with the extras as custom targeting and starts the timer. This object is itself the load
 * callback. A load or a failure cancels the timer, while an expired timer sets timedOut and
 * reports onTimeout. A load that arrives after the timeout is still passed to the callback.
 */
package tv.molotov.component.advertising.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.component.advertising.AdCallback
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal class AdInterstitial(
    private val activity: AppCompatActivity,
    private val id: String,
    private val format: String,
    private val extras: HashMap<String, String>?,
    private val timeout: Long?,
    private val callback: AdCallback.Interstitial?,
): InterstitialAdLoadCallback(), KoinComponent {


    /**
     * Holds the last loaded ad and is cleared on failure.
     */
    private var interstitialAd : InterstitialAd? = null
    private var timedOut = false
    /**
     * This is a placeholder until load() replaces it with the timer, so the cancel() calls in the
     * callbacks always have a job to act on.
     */
    private var loadJob: Job = Job()

    fun load() {
        val builder = AdManagerAdRequest.Builder()

        extras?.forEach {
            builder.addCustomTargeting(it.key, it.value)
        }

        InterstitialAd.load(activity, id, builder.build(),  this)
        // The timer is bound to the activity's lifecycleScope, so it is cancelled with the
        // activity and onTimeout then never fires.
        loadJob = activity.lifecycleScope.launch {
            // A null timeout means 2000 ms.
            delay(timeout ?: 2000L)
            timedOut = true
            callback?.onTimeout()
        }
    }

    override fun onAdLoaded(pInterstitialAd: InterstitialAd) {
        loadJob.cancel()

        // Set before show() so that dismissal of the shown ad reaches the callback.
        pInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                callback?.onAdDismissed()
            }
        }

        // The callback receives the ad before it is shown, whether or not the timer has expired.
        callback?.onAdLoaded(pInterstitialAd)
        if (!timedOut) trackDisplayed()
        interstitialAd = pInterstitialAd

        // A load that arrives after the timeout is still reported, but neither tracked nor shown.
        if (!timedOut) {
            pInterstitialAd.show(activity)
        }
    }

    private fun trackDisplayed() {
        val actionResolver = inject<SimpleActionResolver>()
        val trackEvent = BackendActionEntity.TrackingRequest(
            BackendActionEntity.TrackingRequest.Type.AD,
            BackendActionEntity.TrackingRequest.Action.DISPLAYED,
            mapOf(
                BackendActionEntity.TrackingRequest.Properties.AD_FORMAT to format,
                BackendActionEntity.TrackingRequest.Properties.AD_SOURCE to "armageddon"
            )
        )

        // Tracking runs in GlobalScope rather than the activity's scope, so it is not tied to the
        // activity's lifecycle. Both result lambdas ignore the outcome.
        GlobalScope.launch {
            actionResolver.value.resolveAction(trackEvent, {
                // Tracking successful
            }, {
                // Tracking error
            })
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Stops the timer too: the failure is the load's one outcome, reported once.
        loadJob.cancel()
        callback?.onAdFailedToLoad(adError)
        interstitialAd = null
    }

    companion object

}
