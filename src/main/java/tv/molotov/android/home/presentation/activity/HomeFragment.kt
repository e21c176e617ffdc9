/*
 * Drives a screen backed by HomeViewModel: it binds the layout and sets up a toolbar with a
 * notifications entry and an optional cast button. It also feeds sticky ads, plus section ads on
 * TV, gated on the loading state and the cast-active flow. Home data is refreshed on every resume,
 * on each interaction event and on each scroll-to-top request. Shake detection runs from onCreate
 * to onDestroy. When config sets the easter egg to "snow", a shake shows a snowfall animation for
 * five seconds and then fades it out, and animationRunning blocks overlapping runs.
 */
package tv.molotov.android.home.presentation.activity

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.framework.CastState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.home.R
import tv.molotov.android.home.databinding.FragmentHomeBinding
import tv.molotov.android.shared.presentation.InteractionsViewModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.component.advertising.AdManager
import tv.molotov.component.advertising.collectSectionAds
import tv.molotov.component.advertising.collectStickyAds
import tv.molotov.core.config.domain.ConfigFlow
import tv.molotov.navigation.Navigator
import tv.molotov.scroll_to_top.ScrollToTopManager
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.CastStateObserver
import unnamed.HomeViewModel
import unnamed.Logger
import unnamed.MediaRouteMenuController
import unnamed.NavigationTarget
import unnamed.ShakeDetector
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

class HomeFragment : Fragment(R.layout.fragment_home), ShakeDetector.Listener {

    private val binding by viewBinding(FragmentViewBinder(FragmentHomeBinding::class.java)::bind)

    private val appInfos: AppInfos by inject()

    private val homeViewModel: HomeViewModel by viewModel()

    private val configFlow: ConfigFlow by inject()

    private val scrollToTopManager: ScrollToTopManager by inject()

    private val navigator: Navigator by inject()

    private val interactionsViewModel: InteractionsViewModel by activityViewModel()

    private val advertisingManager: AdManager by inject()

    private val appCache: AppCache by inject()

    /**
     * Injected separately from appInfos but read only for the cast flag when the options menu is
     * built.
     */
    private val appInfosForFeatures: AppInfos by inject()

    /**
     * Holds the pending five-second fade-out timer so onPause can cancel it; each new snow run
     * replaces it.
     */
    private var hideTimer: CountDownTimer? = null
    private var shakeDetector: ShakeDetector? = null
    private var castMenuItem: MenuItem? = null
    /**
     * True from the start of a snow run until the fade-out ends or the fragment pauses, so shakes
     * during a run are ignored.
     */
    private var animationRunning = false
    /**
     * Written from configFlow while the view is STARTED and read by onShake; it stays false until
     * config arrives.
     */
    private var snowTheme = false

    private val castManager: MediaRouteMenuController by lazy {
        MediaRouteMenuController()
    }

    /**
     * Passed to collectStickyAds with the ad state, and onCastStateChanged is handed over as the
     * callback for integer cast states.
     */
    private val isCastActiveFlow by CastStateObserver(this, appInfos.enabledFeatures.cast, ::onCastStateChanged)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sensorManager is null when no activity is attached. Because the detector lives until
        // onDestroy, shakes can arrive while no view exists.
        val sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        shakeDetector = ShakeDetector(this).also { it.start(sensorManager) }
    }

    override fun onDestroy() {
        shakeDetector?.stop()
        shakeDetector = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflates through the activity's inflater, so a detached fragment gets no menu items at
        // all.
        activity?.menuInflater?.inflate(R.menu.main, menu)
        if (appInfosForFeatures.enabledFeatures.cast) {
            activity?.let {
                // castMenuItem stays null until this runs, which makes onCastStateChanged return
                // early.
                castMenuItem = CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.cast)
            }
        } else {
            menu.findItem(R.id.cast)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Notifications consume the click by returning true; every other item falls through to the
        // default handling.
        if (item.itemId == R.id.notifications) {
            navigator.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationEmptyScreen)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Cancelling the timer means the fade-out is never started, so its onAnimationEnd never
        // clears the flag. Resetting animationRunning here keeps the next shake working.
        hideTimer?.cancel()
        animationRunning = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after the view is created.
        homeViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = homeViewModel

        // Set the toolbar as support action bar
        if (!appInfos.deviceInfos.isAutomotive) {
            (activity as AppCompatActivity).setSupportActionBar(binding.toolbarBinding?.toolbar)
            setHasOptionsMenu(true)
        }

        /* Advertising */
        val isLoadingFlow = homeViewModel.isLoading.asFlow()
        // Passes on only the emissions where isLoading is true.
        val canDisplayAdFlow = isLoadingFlow.filter { it!! }
        collectStickyAds(
            advertisingManager,
            homeViewModel.advertisingState,
            isCastActiveFlow,
            canDisplayAdFlow,
        ) {
            // Supplies the sticky ad container, which is null when the layout has no sticky ad
            // binding.
            val adStickyBinding = binding.adStickyBinding
            adStickyBinding?.rootLayout
        }

        if (appInfos.deviceInfos.isTv) {
            collectSectionAds(
                advertisingManager,
                homeViewModel.adEvents,
                canDisplayAdFlow,
            )
        }

        // Any UI event forces refresh(true) without reading the event. Collection runs only while
        // the view is at least STARTED.
        interactionsViewModel.uiEvents.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { event ->
                homeViewModel.refresh(true)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        scrollToTopManager.scrollToTopFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Jumps the list back to the first position before reloading with the default
                // refresh.
                binding.sectionListBinding.recyclerView.smoothScrollToPosition(0)
                homeViewModel.refresh()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // snowTheme becomes true only when easterEgg equals "snow"; a null config sets it to
        // false.
        configFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Set the theme to snow based on configFlow data
                snowTheme = it?.easterEgg == "snow"
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onShake() {
        try {
            // Animation only if snowTheme is active
            if (!animationRunning && snowTheme) {
                animationRunning = true

                // requireContext throws IllegalStateException when the fragment is detached, and
                // the catch below logs it instead of crashing.
                val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.snow_fall)
                val animFadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.snow_fadeout)

                // Animation listener for the fadeout animation
                animFadeOut.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // When the fade-out animation is completed, hide the snowfall view
                        binding.snowfall?.visibility = View.GONE

                        // Set animationRunning to false when the entire animation sequence is done
                        animationRunning = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })

                // The view must be visible before the fall animation starts; onAnimationEnd hides
                // it again.
                binding.snowfall?.visibility = View.VISIBLE

                // Countdown timer to wait for 5 seconds, then play the fade-out animation once
                hideTimer = object : CountDownTimer(5000, 1000) {
                    // The timer runs 5000 ms with 1000 ms ticks, and ticks do nothing. A shake at
                    // t=0 starts the fall, the fade-out starts at t=5s, and its end hides the view
                    // and clears the flag.
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        binding.snowfall?.startAnimation(animFadeOut)
                    }
                }.start()

                binding.snowfall?.startAnimation(anim)
            }
        } catch (e: IllegalStateException) {
            Logger.e("Binding not ready")
        }
    }

    private fun onCastStateChanged(state: Int) {
        // Returns early when no devices are available, or when no cast item exists because cast is
        // disabled, the device is automotive, or the menu is not built yet.
        if (state == CastState.NO_DEVICES_AVAILABLE || castMenuItem == null) return
        activity?.let {
            castManager.updateTooltip(it, castMenuItem)
        }
    }
}
