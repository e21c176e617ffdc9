/*
 * Builds a Google Ad Manager banner view sized to its container and passes its lifecycle events to
 * an optional callback. Construction fixes the size. The container's inner width gives an anchored
 * adaptive size, the configured sizes are filtered against that width, and the survivors are set
 * on the view along with the unit id and listener. load() then sends a request carrying the
 * correlator, custom targeting and publisher-provided id. When an ad loads, the callback is told
 * first and then a displayed-tracking event goes through an injected ActionResolver.
 */
package tv.molotov.component.advertising.view

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.component.advertising.AdCallback
import tv.molotov.component.advertising.AdConfig
import tv.molotov.component.advertising.AdSizeConfig
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

internal sealed class AdBanner(
    activity: FragmentActivity,
    adUnitId: String,
    private val adFormat: String,
    private val config: AdConfig?,
    val callback: AdCallback.Banner?,
    private val container: ViewGroup
) : KoinComponent {

    val adView = AdManagerAdView(activity)

    /**
     * Must be declared before init: filterSizes and toAdSizes read it there, and Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val adSize = createAdSize(activity, container)

    private val listener = object : AdListener() {
        override fun onAdClosed() {
            callback?.onAdClosed()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            callback?.onAdFailedToLoad(adError)
        }

        override fun onAdClicked() {
            callback?.onAdClicked()
        }

        override fun onAdLoaded() {
            callback?.onAdLoaded()
            trackDisplayed()
        }

        override fun onAdOpened() {
            callback?.onAdOpened()
        }
    }

    init {
        // A null config gives a null list, which toAdSizes replaces with the single fallback size;
        // the same happens when every configured size is wider than adSize.
        val list = filterSizes(config?.sizes())
        adView.setAdSizes(
            *toAdSizes(list).toTypedArray()
        )

        adView.adUnitId = adUnitId

        adView.adListener = listener
    }

    fun load(correlator: String) {
        val builder = AdManagerAdRequest.Builder()

        val extras = Bundle()
        // The correlator goes to the AdMob adapter as a network extra, not as custom targeting.
        extras.putString("correlator", correlator)
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        getCustomTargeting(config)?.forEach {
            builder.addCustomTargeting(it.key, it.value)
        }

        config?.publisherProvidedId()?.let{
            builder.setPublisherProvidedId(it)
        }

        adView.loadAd(builder.build())
    }

    private fun chooseAdSize(): AdSize {
        // A UniqueIdBanner always falls back to the fixed 250x250 size, and any other banner falls
        // back to the adaptive container size.
        return when (this) {
            is UniqueIdBanner -> mediumRectangleSize
            else -> adSize
        }
    }

    // Keeps only the sizes that fit in the computed banner width
    private fun filterSizes(list: List<AdSizeConfig>?): List<AdSizeConfig>? {
        return list?.filter {
            // Dimensions compares its own width and Sized compares the width of its wrapped
            // AdSize. For example, with adSize 360 wide, a 320-wide entry stays and a 728-wide
            // entry is dropped.
            when (it) {
                is AdSizeConfig.Dimensions -> it.width <= adSize.width
                is AdSizeConfig.Sized -> it.size.width <= adSize.width
            }
        }
    }

    private fun getCustomTargeting(config: AdConfig?): HashMap<String, String>? {
        return config?.customTargeting()
    }

    private fun toAdSizes(list: List<AdSizeConfig>?): List<AdSize> {
        return list.takeUnless { it.isNullOrEmpty() }?.map {
            // A FLUID entry is swapped for the adaptive size computed from the container, so the
            // view is given concrete dimensions for it.
            if (it.size == AdSize.FLUID) {
                adSize
            } else {
                it.size
            }
        } ?: listOf(chooseAdSize())
    }

    private fun trackDisplayed() {
        // inject returns a Lazy, so the resolver is only looked up through Koin when value is read
        // below.
        val actionResolver = inject<ActionResolver>()
        val trackEvent = BackendActionEntity.TrackingRequest(
            BackendActionEntity.TrackingRequest.Type.AD,
            BackendActionEntity.TrackingRequest.Action.DISPLAYED,
            mapOf(
                BackendActionEntity.TrackingRequest.Properties.AD_FORMAT to adFormat,
                BackendActionEntity.TrackingRequest.Properties.AD_SOURCE to "armageddon"
            )
        )

        actionResolver.value.resolveAction(trackEvent)
    }

    class StandardBanner(
        activity: FragmentActivity,
        unitId: String,
        format: String,
        config: AdConfig?,
        callback: AdCallback.Banner?,
        container: ViewGroup
    ) : AdBanner(activity, unitId, format, config, callback, container)

    class UniqueIdBanner(
        activity: FragmentActivity,
        unitId: String,
        format: String,
        val uniqueId: UUID,
        config: AdConfig?,
        callback: AdCallback.Banner?,
        container: ViewGroup
    ) : AdBanner(activity, unitId, format, config, callback, container)

    companion object {

        private val mediumRectangleSize = AdSize(250, 250)

        fun getDefaultSize(): AdSize {
            return mediumRectangleSize
        }

        fun createAdSize(activity: FragmentActivity, container: ViewGroup): AdSize {
            // The usable width is the laid-out width minus start and end padding. For example,
            // 1080 px with 24 px of padding on each side gives 1032 px, which pxToDp then
            // converts. Before layout the width is 0.
            val width = container.width - (container.paddingStart  + container.paddingEnd )

            // A non-positive result, such as from an unmeasured container, yields the 250x250
            // default instead of an adaptive size.
            return pxToDp(width).takeIf {
                it > 0
            }?.let {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, it)
            } ?: getDefaultSize()
        }
    }
}
