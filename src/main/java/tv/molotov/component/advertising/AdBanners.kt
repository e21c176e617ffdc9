/*
 * Shows banner ads for a fragment in two forms: Section loads an ad into the layout carried by
 * each model, and Sticky loads one ad into a container supplied by a callback. Each form starts
 * when delegate() is called. That call adds an ON_STOP observer and launches flows tied to the
 * fragment's view lifecycle, so the view must exist. Requests go to AdManager.loadAd from a
 * runnable posted to the target view, not inline. Sticky shares its loading and adLoaded flags
 * between the flow handlers, the ad callback and the stop observer.
 */
package tv.molotov.component.advertising

import android.view.View
import android.view.ViewGroup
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
import unnamed.AdSize
import unnamed.launchWithLifecycle

sealed class AdBanners {

    class Section(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val sectionAdFlow: Flow<AdBannerModel.Section>,
        private val refreshAdFlow: Flow<Boolean>
    ) : AdBanners() {

        /**
         * With no layout, the safe call skips the post and nothing loads.
         */
        private fun forwardAd(adModel: AdBannerModel.Section) {
            adModel.layout?.post {
                loadAdInto(adModel)
            }
        }

        private fun loadAdInto(adModel: AdBannerModel.Section) {
            // If the fragment has detached by the time the posted runnable runs, the ad is
            // skipped.
            val activity = fragment.activity ?: return
            val layout = adModel.layout
            adManager.loadAd(
                activity,
                AdManager.Request.Section(
                    uuid = adModel.uuid,
                    placement = adModel.placement,
                    adUnit = adModel.adUnitId,
                    customSize = AdSize(adModel.width, adModel.height, adModel.type),
                    area = layout
                ),
                layout
            )
        }

        /**
         * Each call adds another stop observer and another collector, so call it once per view.
         */
        fun delegate() {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                @Suppress("unused")
                fun onStop() {
                    adManager.release()
                }
            })

            // combine waits for both flows, then re-runs when either one emits, so nothing loads
            // before the first refresh signal. The Boolean value is ignored. Each run releases the
            // previous ad and re-attaches the manager before loading.
            refreshAdFlow
                .combine(sectionAdFlow) { _, adModel ->
                    adManager.release()
                    adManager.attach(fragment.viewLifecycleOwner.lifecycleScope)
                    forwardAd(adModel)
                }
                .launchWithLifecycle(fragment.viewLifecycleOwner)
        }
    }

    class Sticky(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val stickyAdFlow: Flow<AdBannerModel.Sticky?>,
        private val isCastActiveFlow: StateFlow<Boolean>?,
        private val refreshAdFlow: Flow<Boolean>,
        private val getStickyAdContainer: () -> ViewGroup?
    ) : AdBanners() {

        /**
         * Set from the start of a sticky load until the callback reports a result or the fragment
         * stops.
         */
        private var loading = false
        /**
         * Lets the end of casting show a loaded ad that was kept hidden.
         */
        private var adLoaded = false

        private fun clearContainer() {
            getStickyAdContainer()?.removeAllViews()
            getStickyAdContainer()?.visibility = View.GONE
        }

        private fun loadSticky(adModel: AdBannerModel.Sticky, container: ViewGroup) {
            // A model that arrives during a load is dropped, not queued.
            if (loading) return

            loading = true
            adLoaded = false
            // Stays hidden until onAdLoaded animates it in.
            container.visibility = View.GONE

            val callback =
                object : AdCallback.Banner {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // While casting, or if the container is already visible, the container is
                        // not animated in here.
                        if (isCastActiveFlow?.value != true && container.visibility != View.VISIBLE) {
                            AdViewHelper.animateIn(container)
                        }

                        loading = false
                        adLoaded = true
                    }

                    override fun onAdFailedToLoad(adError: AdError) {
                        super.onAdFailedToLoad(adError)
                        // Failure only clears loading, so adLoaded stays false and the container
                        // stays hidden.
                        loading = false
                    }
                }

            container.post {
                displayAd(adModel, callback, container)
            }
        }

        private fun displayAd(
            adModel: AdBannerModel.Sticky,
            callback: AdCallback.Banner,
            container: ViewGroup
        ) {
            val activity = fragment.activity ?: run {
                // Without this reset, loading would stay true and block every later sticky load.
                loading = false
                return
            }
            adManager.loadAd(
                activity,
                AdManager.Request.Sticky(
                    uuid = adModel.uuid,
                    placement = adModel.placement,
                    customSize = AdSize(adModel.width, adModel.height, adModel.type),
                    callback = callback,
                    area = container
                ),
                container
            )
        }

        fun delegate() {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    // Lets the next start load again even if a callback never arrived.
                    loading = false
                    adLoaded = false
                }
            })

            // Collected only while the view is at least STARTED, and skipped entirely when
            // isCastActiveFlow is null.
            isCastActiveFlow?.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)?.onEach { isCastActive ->
                val stickyAdContainer = getStickyAdContainer()
                if (!isCastActive && stickyAdContainer != null && stickyAdContainer.visibility != View.VISIBLE && adLoaded) {
                    AdViewHelper.animateIn(stickyAdContainer)
                }
            }?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            // Only re-attaches the manager; unlike Section, no new ad is requested here.
            refreshAdFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
                adManager.attach(fragment.viewLifecycleOwner.lifecycleScope)
            }.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            stickyAdFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { adModel ->
                val stickyAdContainer = if (adModel != null) getStickyAdContainer() else null
                if (adModel != null && stickyAdContainer != null) {
                    loadSticky(adModel, stickyAdContainer)
                } else {
                    clearContainer()
                }
            }.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }
    }
}
