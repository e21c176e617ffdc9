/*
 * A MotionLayout that shows a paywall banner over the player and animates it between large, small
 * and no-banner states. bindPaywall applies the TV layout on the calling thread, then posts
 * updateBanner to the UI thread. updateBanner picks the title format, loads the image, writes the
 * countdown and, off TV, rebuilds the buttons. updateSecondsTitle later refreshes only the
 * countdown, so it depends on the format id that updateBanner stored. setVisibilityStatus sends
 * each request to a show or close step and records it in status, which the next close request
 * reads.
 */
package tv.molotov.android.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.motion.widget.MotionLayout
import tv.molotov.app.base.databinding.LayoutPaywallBannerPlayerBinding
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.getOnClickActions
import tv.molotov.model.handle
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.response.AssetPaywallResponse
import unnamed.AnalyticsTracker as ActionTracker
import unnamed.CustomButtons
import unnamed.TimeFormatter
import unnamed.activity
import unnamed.loadImage
import unnamed.setSpannedTextOrEmpty
import unnamed.setTextOrGone

open class PaywallBannerPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    enum class PaywallVisibilityStatus {
        LARGE_BANNER,
        SMALL_BANNER,
        NO_BANNER,
        CLOSE_SMALL_BANNER
    }

    private lateinit var binding: LayoutPaywallBannerPlayerBinding

    @LayoutRes
    private val layoutId = R.layout.layout_paywall_banner_player

    @StringRes
    private var messageFormatResId: Int = 0

    /**
     * The last state whose transition was loaded, so that setTransition runs only on a change. The
     * status field below holds the last request passed to setVisibilityStatus.
     */
    private var visibilityStatus: PaywallVisibilityStatus = PaywallVisibilityStatus.SMALL_BANNER
    private var status: PaywallVisibilityStatus = PaywallVisibilityStatus.SMALL_BANNER
    @IdRes
    private var currentTransitionState = R.id.largeBannerState
    /**
     * True while a close request has hidden the whole view; a later large-banner request clears it
     * and shows the view again.
     */
    private var closedState = false

    init {
        // inflateBinding assigns binding, so this must run before any method reads it.
        addView(inflateBinding(context, layoutId))
    }

    fun setVisibilityStatus(status: PaywallVisibilityStatus) {
        when (status) {
            PaywallVisibilityStatus.NO_BANNER -> showNoBanner()
            PaywallVisibilityStatus.LARGE_BANNER -> showLargeBanner()
            PaywallVisibilityStatus.SMALL_BANNER -> showSmallBanner()
            PaywallVisibilityStatus.CLOSE_SMALL_BANNER -> closeSmallBanner()
        }
        // This is assigned after the dispatch, so closeSmallBanner compares against the previous
        // request, not this one.
        this.status = status
    }

    fun bindPaywall(seconds: Int, assetPaywall: AssetPaywallResponse) {
        applyTabletLayout()
        activity.runOnUiThread {
            updateBanner(seconds, assetPaywall)
        }
    }

    private fun applyTabletLayout() {
        if (HardwareUtils.isTv(context)) {
            currentTransitionState = R.id.smallBannerState
            // The transition goes from the small state to itself, so transitionToStart settles on
            // the small state. The TV width is then set on that state's constraint set for
            // bannerContent.
            binding.motionLayout.setTransition(currentTransitionState, R.id.smallBannerState)
            binding.motionLayout.transitionToStart()
            binding.motionLayout.getConstraintSet(currentTransitionState)?.constrainWidth(R.id.bannerContent, resources.getDimension(R.dimen.paywall_banner_tv_width).toInt())
        }
    }

    fun updateSecondsTitle(seconds: Int) {
        activity.runOnUiThread {
            updateTitleText(seconds)
        }
    }

    private fun updateTitleText(seconds: Int) {
        // The seconds are widened to Long before multiplying to avoid Int overflow; 90 seconds
        // becomes 90000 ms. messageFormatResId is 0 until updateBanner has run.
        binding.paywallBannerTitleTextView.setTextOrGone(resources.getString(messageFormatResId, TimeFormatter.formatMillis(seconds * 1000L)))
    }

    fun updateBanner(seconds: Int, assetPaywall: AssetPaywallResponse) {
        // With no outer message formatter, the plain title is used; otherwise the title variant
        // that goes with the condition text below is used.
        messageFormatResId = if (assetPaywall.outerMessageFormatter == null) {
            R.string.paywall_banner_title
        } else {
            R.string.paywall_banner_title_with_condition
        }
        // Any null along the "background" image chain passes a null url to loadImage.
        binding.paywallBannerLogoImageView.loadImage(assetPaywall.image?.get(BACKGROUND)?.source?.url)
        binding.paywallBannerTitleTextView.setTextOrGone(resources.getString(messageFormatResId, TimeFormatter.formatMillis(seconds * 1000L)))
        binding.paywallBannerConditionTextView.setSpannedTextOrEmpty(assetPaywall.outerMessageFormatter?.build())
        if (!HardwareUtils.isTv(context)) {
            setupButtons(assetPaywall.buttons)
        }
    }

    private fun setupButtons(buttons: List<Tile>?) {
        // Old buttons are removed first, so repeated updates do not stack duplicates.
        binding.controlsLayout.removeAllViews()
        buttons?.forEach { button ->
            val view = CustomButtons.createForTile(activity, button.apply { style = "button_paywall_player" })
            // Both the button and the whole banner get the listener. Each loop pass replaces the
            // banner's listener, so a tap on the banner acts like the last button.
            listOf(view, this).forEach {
                it.setOnClickListener { handleButtonClick(button, it) }
            }
            binding.controlsLayout.addView(view)
        }
    }

    private fun handleButtonClick(button: Tile, view: View) {
        // The click is tracked only when handling the click actions reports success.
        if (button.getOnClickActions().handle(button)) {
            ActionTracker.trackPaywallBannerClicked(button.metadata)
        }
    }

    fun hideBanner() {
        activity.runOnUiThread {
            visibility = View.GONE
        }
    }

    private fun showNoBanner() {
        activity.runOnUiThread {
            // The no-banner transition is loaded only when switching into it, but it plays to its
            // end on every call.
            if (visibilityStatus != PaywallVisibilityStatus.NO_BANNER) {
                visibilityStatus = PaywallVisibilityStatus.NO_BANNER
                binding.motionLayout.setTransition(R.id.largeBannerState, R.id.noBannerState)
            }
            binding.motionLayout.transitionToEnd()
        }
    }

    fun showBanner() {
        activity.runOnUiThread {
            visibility = View.VISIBLE
        }
    }

    private fun showLargeBanner() {
        if (closedState) setClosedState(false)
        activity.runOnUiThread {
            // This runs to the start of whichever transition is loaded. After a small or no-banner
            // request, that start is the large state.
            binding.motionLayout.transitionToStart()
        }
    }

    private fun showSmallBanner() {
        activity.runOnUiThread {
            if (visibilityStatus != PaywallVisibilityStatus.SMALL_BANNER) {
                visibilityStatus = PaywallVisibilityStatus.SMALL_BANNER
                binding.motionLayout.setTransition(R.id.largeBannerState, R.id.smallBannerState)
            }
            binding.motionLayout.transitionToEnd()
        }
    }

    private fun closeSmallBanner() {
        // If the previous request was the small banner and the motion already rests in the small
        // state, the whole view is hidden. In any other case, only the large-to-none transition is
        // loaded, without playing it.
        when (status) {
            PaywallVisibilityStatus.SMALL_BANNER -> {
                if (binding.motionLayout.currentState == R.id.smallBannerState) {
                    setClosedState(true)
                }
            }
            else -> binding.motionLayout.setTransition(R.id.largeBannerState, R.id.noBannerState)
        }
    }

    private fun setClosedState(state: Boolean) {
        when (state) {
            true -> hideBanner()
            else -> showBanner()
        }
        // The flag changes at once, but the visibility change is posted to the UI thread.
        closedState = state
    }

    @VisibleForTesting
    fun inflateBinding(context: Context, @LayoutRes layoutId: Int): View {
        // The layout is inflated with no parent; init adds the returned root to this view.
        binding = LayoutPaywallBannerPlayerBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    companion object {
        private const val BACKGROUND = "background"
    }
}
