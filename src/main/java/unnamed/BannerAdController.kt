/*
 * Wraps an ad manager banner view. The constructor sizes the banner from the host container's
 * width and the optional ad parameters, then attaches a listener that forwards the five overridden
 * ad events to the optional callback. Callers then invoke loadAd with a correlator, and the
 * request is built from the same parameters. A successful load also sends a displayed tracking
 * event. The two nested subclasses differ only in the size used when no parameter is usable: the
 * unique-id one uses a fixed 250x250 size, and the other uses the adaptive size.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID
import tv.molotov.component.advertising.AdCallback
import tv.molotov.component.advertising.AdParam
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * The constructor is private, so only the classes nested here can extend this class.
 */
abstract class BannerAdController private constructor(
    activity: FragmentActivity,
    unitId: String,
    private val format: String,
    private val params: AdParams?,
    val callback: AdCallback.Banner?,
    private val container: ViewGroup,
) : KoinComponent {
    val adView = AdManagerAdView(activity)

    /**
     * Computed once, at construction. If the width left after padding does not convert to a
     * positive dp value, for example because the container is not laid out yet, the 250x250
     * fallback is used.
     */
    private val adSize: AdSize = getAdaptiveSize(activity, container)

    private val adListener = object : AdListener() {
        override fun onAdClosed() {
            callback?.onAdClosed()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            callback?.onAdFailedToLoad(adError)
        }

        override fun onAdClicked() {
            callback?.onAdClicked()
        }

        // Tracking runs after the callback, and only for a successful load.
        override fun onAdLoaded() {
            callback?.onAdLoaded()
            trackDisplayed()
        }

        override fun onAdOpened() {
            callback?.onAdOpened()
        }
    }

    /**
     * This block must stay below the property declarations, because buildAdSizes reads adSize and
     * the listener must already exist.
     */
    init {
        adView.setAdSizes(*buildAdSizes(filterValidParams(this.params?.adParams)).toTypedArray())
        adView.adUnitId = unitId
        adView.adListener = adListener
    }

    /**
     * Used only when no valid parameter gives a size.
     */
    private fun resolveAdSize(): AdSize {
        return if (this is UniqueIdBannerAdController) {
            FALLBACK_AD_SIZE
        } else {
            adSize
        }
    }

    /**
     * Drops any parameter whose width exceeds AdParam.maxWidth(). A null list stays null, and if
     * every entry is dropped, the empty result makes buildAdSizes fall back.
     */
    private fun filterValidParams(params: List<AdParam>?): List<AdParam>? {
        return params?.filter {
            when (it) {
                is AdParam.AdParamDimensions -> it.width <= AdParam.maxWidth()
                is AdParam.AdParamName -> it.toAdSize().width <= AdParam.maxWidth()
            }
        }
    }

    private fun extractCustomParams(params: AdParams?) = params?.customParams

    /**
     * Maps each parameter to its size and replaces FLUID with the adaptive size, so [FLUID,
     * 300x250] becomes [adaptive, 300x250]. A null or empty input yields a single fallback size.
     */
    private fun buildAdSizes(params: List<AdParam>?): List<AdSize> {
        return if (!params.isNullOrEmpty()) {
            params.map {
                when (it.toAdSize()) {
                    AdSize.FLUID -> adSize
                    else -> it.toAdSize()
                }
            }
        } else {
            listOf(resolveAdSize())
        }
    }

    /**
     * Resolves the ActionResolver through Koin on each call, then sends an AD DISPLAYED tracking
     * request tagged with this controller's format and a fixed source name.
     */
    private fun trackDisplayed() {
        val actionResolver: ActionResolver by inject()
        actionResolver.resolveAction(
            BackendActionEntity.TrackingRequest(
                BackendActionEntity.TrackingRequest.Type.AD,
                BackendActionEntity.TrackingRequest.Action.DISPLAYED,
                mapOf(
                    BackendActionEntity.TrackingRequest.Properties.AD_FORMAT to format,
                    BackendActionEntity.TrackingRequest.Properties.AD_SOURCE to "armageddon",
                )
            )
        )
    }

    /**
     * Load ad.
     */
    fun loadAd(correlator: String) {
        // The correlator travels in the network extras bundle registered for AdMobAdapter.
        val request = AdManagerAdRequest.Builder()
        val extras = Bundle().apply { putString("correlator", correlator) }
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        // Each custom key/value pair becomes custom targeting. The publisher-provided id is set
        // only when it is present.
        extractCustomParams(params)?.forEach { request.addCustomTargeting(it.key, it.value) }

        params?.publisherProvidedId?.let { request.setPublisherProvidedId(it) }

        adView.loadAd(request.build())
    }

    class SimpleBannerAdController(
        activity: FragmentActivity,
        unitId: String,
        format: String,
        params: AdParams?,
        callback: AdCallback.Banner?,
        container: ViewGroup
    ) : BannerAdController(
        activity,
        unitId,
        format,
        params,
        callback,
        container,
    )

    class UniqueIdBannerAdController(
        activity: FragmentActivity,
        unitId: String,
        format: String,
        val uniqueId: UUID,
        params: AdParams?,
        callback: AdCallback.Banner?,
        container: ViewGroup
    ) : BannerAdController(
        activity,
        unitId,
        format,
        params,
        callback,
        container,
    )

    companion object {
        private val FALLBACK_AD_SIZE = AdSize(250, 250)

        /**
         * Compute adSize to chose the best adSize.
         */
        fun getAdaptiveSize(activity: FragmentActivity, container: ViewGroup): AdSize {
            // The available width is the container width minus horizontal padding, converted to
            // dp. For example, 1080px wide with 32px of padding gives 1048px before conversion.
            val adWidth =
                pxToDp(container.width - (container.paddingStart + container.paddingEnd))

            return if (adWidth > 0) {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            } else {
                getDefaultSize()
            }
        }

        /**
         * Fallback size used when the available width is not positive.
         */
        fun getDefaultSize(): AdSize = FALLBACK_AD_SIZE
    }
}
