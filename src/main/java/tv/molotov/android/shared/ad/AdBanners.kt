/*
 * Loads banner ads into fragment views from flows, in two variants. Sticky collects nullable
 * models while the view is STARTED, loads each into a supplied container, and clears and hides
 * that container on null; a loading flag drops models while a load is pending, and adLoaded lets
 * the visibility flow reveal an ad that has already loaded. Section pairs a refresh flow with
 * section models and, on each pair, clears and refreshes the manager before loading into the
 * model's layout. Both reset state at ON_STOP, and observeLifecycle reads viewLifecycleOwner, so
 * it must run once the fragment view exists.
 */
package tv.molotov.android.shared.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import tv.molotov.component.advertising.AdCallback
import tv.molotov.component.advertising.AdManager
import unnamed.AdModel
import unnamed.AdTarget
import unnamed.launchWithLifecycle
import unnamed.show

sealed class AdBanners {
    class Sticky(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val stickyAdFlow: Flow<AdModel.Sticky?>,
        private val visibilityFlow: StateFlow<Boolean>?,
        private val refreshAdFlow: Flow<Boolean>,
        private val getStickyAdContainer: () -> ViewGroup?,
    ) : AdBanners() {
        /**
         * Set while a sticky load is pending; further models are dropped until it clears, when
         * the load ends or at ON_STOP.
         */
        private var loading = false
        /**
         * True from a successful load until the next load starts or ON_STOP; the visibility flow
         * reveals the container only while it is set.
         */
        private var adLoaded = false

        /**
         * The supplier is called once per step, so a null result skips that step.
         */
        private fun clearAndHide() {
            getStickyAdContainer()?.removeAllViews()
            getStickyAdContainer()?.visibility = View.GONE
        }

        /**
         * Hides the container and starts one load, so a model that arrives while loading is true
         * is ignored rather than queued.
         */
        private fun loadAd(adModel: AdModel.Sticky, container: ViewGroup) {
            if (loading) return
            loading = true
            adLoaded = false
            container.visibility = View.GONE

            val callback = object : AdCallback {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Shown only when there is no visibility flow or it is false; otherwise the ad
                    // stays hidden.
                    if ((visibilityFlow == null || visibilityFlow.value.not()) && container.visibility != View.VISIBLE) {
                        container.show()
                    }
                    // Cleared on success and on failure alike, so the next model can load.
                    loading = false
                    adLoaded = true
                }

                override fun onAdFailedToLoad(adError: AdError) {
                    super.onAdFailedToLoad(adError)
                    loading = false
                }
            }

            // Load on the container's UI thread queue.
            container.post { showAdInContainer(adModel, callback, container) }
        }

        private fun showAdInContainer(adModel: AdModel.Sticky, callback: AdCallback, container: ViewGroup) {
            // A detached fragment skips the load.
            val activity = fragment.activity ?: run {
                // Without this reset, every later model would be dropped until ON_STOP.
                loading = false
                return
            }
            adManager.loadBanner(
                activity,
                AdManager.Request.Banner.Sticky(
                    adModel.adUnitId,
                    AdTarget(adModel.pageId, adModel.pageType, adModel.keywords),
                    callback,
                    container
                ),
                container
            )
        }

        /**
         * Registers the observer and starts three collectors; calling it again adds a duplicate
         * observer and duplicate collectors.
         */
        fun observeLifecycle() {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    // Resetting here lets the next STARTED emission load again, even if a pending
                    // callback never arrived.
                    loading = false
                    adLoaded = false
                }
            })

            visibilityFlow?.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.onEach { isVisible ->
                    val container = getStickyAdContainer()
                    // Reveals an ad that loaded while the flag was true: the load finishes, the
                    // container stays GONE, and a later false emission shows it.
                    if (isVisible.not() && container != null && container.visibility != View.VISIBLE && adLoaded) {
                        container.show()
                    }
                }
                ?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            // Every emission, true or false, triggers a refresh.
            refreshAdFlow
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { adManager.refresh(fragment.viewLifecycleOwner.lifecycleScope) }
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

            // A null model clears and hides the container; a non-null model with no container is
            // skipped.
            stickyAdFlow
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { adModel ->
                    adModel?.let { model -> getStickyAdContainer()?.let { container -> loadAd(model, container) } }
                        ?: kotlin.run { clearAndHide() }
                }
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }
    }

    class Section(
        private val fragment: Fragment,
        private val adManager: AdManager,
        private val sectionAdFlow: Flow<AdModel.Section>,
        private val refreshAdFlow: Flow<Boolean>,
    ) : AdBanners() {

        private fun loadAd(adModel: AdModel.Section) {
            val container = adModel.layout ?: return
            // Load on the container's UI thread queue.
            container.post { showAdInLayout(adModel, container) }
        }

        private fun showAdInLayout(adModel: AdModel.Section, container: FrameLayout) {
            // As in Sticky, a fragment with no activity skips the load, but here there is no
            // loading flag to reset.
            val activity = fragment.activity ?: return
            adManager.loadBanner(
                activity,
                AdManager.Request.Banner.Section(
                    adModel.adUnitId,
                    adModel.format,
                    AdTarget(adModel.pageId, adModel.pageType, adModel.keywords),
                    container
                ),
                container
            )
        }

        fun observeLifecycle() {
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    // Called at ON_STOP as well as before every combined load.
                    adManager.clear()
                }
            })

            // combine waits for a value from each flow, then reruns with the latest pair on either
            // flow's emission; for example, a refresh followed by model A loads A once, and a
            // second refresh loads A again.
            refreshAdFlow.combine(sectionAdFlow) { _, adModel ->
                adManager.clear()
                adManager.refresh(fragment.viewLifecycleOwner.lifecycleScope)
                loadAd(adModel)
            }.launchWithLifecycle(fragment.viewLifecycleOwner)
        }
    }
}
