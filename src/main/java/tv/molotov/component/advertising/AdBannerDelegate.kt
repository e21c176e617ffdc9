package tv.molotov.component.advertising

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.component.advertising.AdModel.SectionAdModel
import tv.molotov.component.advertising.AdModel.StickyAdModel
import tv.molotov.component.advertising.AdManager.AdRequest.BannerAd
import unnamed.AdParams
import unnamed.launchWithLifecycle

/**
 * A set of delegates that take the needed flows and all call the ad manager to show the ad.
 */
internal sealed class AdBannerDelegate {
    /**
     * Shows a section ad (inside the scroll view) each time the section model (flow collected from a view model) changes.
     *
     * @param fragment the fragment from the fragment this function is called. It is used as context to start coroutine scopes, collect flows,
     * manage lifecycle listeners and get the attached activity instance that is then passed to the ad manager.
     * @param adManager the component we delegate the actual ad showing to.
     * @param sectionAdFlow flow of ad events
     * @param refreshAdFlow flow that makes ad generate a new request each time it emits one event
     */
    class SectionAdDelegate(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val sectionAdFlow: Flow<SectionAdModel>,
        private val refreshAdFlow: Flow<Boolean>
    ) : AdBannerDelegate() {

        /**
         * Shows the ad.
         */
        private fun SectionAdModel.postAd() {
            // A null container means no ad is requested for this model.
            container?.post { showAdInActivity() }
        }

        /**
         * Once ad view is available, it actually shows it to ad manager.
         */
        private fun SectionAdModel.showAdInActivity() {
            // The posted runnable can run after the fragment is detached; the ad is then skipped
            // without error.
            val activity = fragment.activity ?: return
            adManager.showAd(
                activity = activity,
                ad = BannerAd.Section(
                    uniqueId = uniqueId,
                    unitId = tag,
                    format = format,
                    params = AdParams(sizes, keysValues, contentUrl),
                    container = container ?: return
                ),
                container = container ?: return
            )
        }

        fun observeAds() {
            // Clears the ad views when the fragment stops.
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    adManager.clearAdViews()
                }
            })

            // Nothing is shown until both flows have emitted at least once; after that, every
            // emission from either one requests the latest model again.
            combine(refreshAdFlow, sectionAdFlow) { _, ad ->
                adManager.clearAdViews()
                // Old views are cleared and the correlator renewed before the new ad is posted, so
                // each combined emission produces one fresh request.
                adManager.generateNewCustomCorrelator(fragment.viewLifecycleOwner.lifecycleScope)
                ad.postAd()
            }.launchWithLifecycle(fragment.viewLifecycleOwner)
        }
    }

    /**
     * Shows and hides the sticky ad banner each time the section model (flow collected from a view model) changes.
     *
     * @param fragment the fragment from the fragment this function is called. It is used as context to start coroutine scopes, collect flows,
     * manage lifecycle listeners and get the attached activity instance that is then passed to the ad manager.
     * @param adManager the component we delegate the actual ad showing to.
     * @param stickyAdFlow flow that triggers the show of the ad, or the clearing of the container when it emits null.
     * @param isCastActiveFlow while it holds true, a loaded ad stays hidden; it is shown once it turns false.
     * @param refreshAdFlow flow that makes ad generate a new request each time it emits one event
     * @param getStickyAdContainer container that gets cleared and hidden and on which we then respectively add and show the sticky ad banner
     */
    class StickyAdDelegate(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val stickyAdFlow: Flow<StickyAdModel?>,
        private val isCastActiveFlow: StateFlow<Boolean>?,
        private val refreshAdFlow: Flow<Boolean>,
        private val getStickyAdContainer: () -> ViewGroup?
    ) : AdBannerDelegate() {
        private var loading = false
        private var adLoaded = false

        private fun clearAndHide() {
            getStickyAdContainer()?.removeAllViews()
            getStickyAdContainer()?.isVisible = false
        }

        /**
         * Hides the container and asks the ad manager to load the ad into it, unless a load is already running.
         *
         * @param view the container the ad is shown in.
         */
        private fun loadAd(stickyAdModel: StickyAdModel, view: ViewGroup) {
            // A model that arrives while a load is running is dropped, not queued.
            if (loading) {
                return
            }
            loading = true
            adLoaded = false
            // Stays hidden until onAdLoaded animates it in, or until casting ends.
            view.isVisible = false
            val callback = object : AdCallback.Banner {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // While a cast is active, or if the view is already visible, the ad is not
                    // animated in here.
                    if (isCastActiveFlow?.value != true && !view.isVisible) {
                        view.animateFirstVisibility()
                    }
                    loading = false
                    // Recorded even while a cast hides the ad, so the cast flow can reveal it once
                    // casting ends.
                    adLoaded = true
                }

                override fun onAdFailedToLoad(adError: AdError) {
                    super.onAdFailedToLoad(adError)
                    loading = false
                }
            }
            // Posted to the container's queue, so the request runs after the current frame's work
            // rather than inline in collection.
            view.post { stickyAdModel.showAdInActivity(callback, view) }
        }

        /**
         * Once ad view is available, it actually shows it to ad manager.
         */
        private fun StickyAdModel.showAdInActivity(
            callback: AdCallback.Banner,
            adView: ViewGroup
        ) {
            val activity = fragment.activity ?: run {
                loading = false
                return
            }
            adManager.showAd(
                activity = activity,
                ad = BannerAd.Sticky(
                    unitId = tag,
                    format = format,
                    params = AdParams(sizes, keysValues, contentUrl),
                    callback = callback,
                    container = adView
                ),
                container = adView
            )
        }

        fun observeFlows() {
            // Resets the loading state when the fragment stops so that a new ad can be loaded.
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    // Collection below restarts when the view is STARTED again, and these resets
                    // let the next emitted model trigger a fresh load.
                    loading = false
                    adLoaded = false
                }
            })

            // Collects only while the view lifecycle is at least STARTED; a StateFlow replays its
            // current value on restart.
            isCastActiveFlow?.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.onEach { cast ->
                    getStickyAdContainer()?.let { adView ->
                        if (!cast && !adView.isVisible && adLoaded) {
                            // Reveals an ad that loaded during a cast, and only once, because a
                            // visible view is skipped.
                            adView.animateFirstVisibility()
                        }
                    }
                }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            refreshAdFlow
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    adManager.generateNewCustomCorrelator(fragment.viewLifecycleOwner.lifecycleScope)
                }
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            stickyAdFlow
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    if (it != null) {
                        getStickyAdContainer()?.let { adContainer ->
                            loadAd(it, adContainer)
                        }
                    } else {
                        // A null model clears the container and hides it but leaves the loading
                        // and adLoaded flags as they are.
                        clearAndHide()
                    }
                }.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }
    }
}
