/*
 * Draws the ad overlay: a countdown of the remaining ad time, a progress bar, a skip countdown
 * that turns into a skip button, a close button and a click-through link, the last two hidden on
 * TV. refreshCountdown reads player params and overlay from the owning activity's data repository
 * and the playback position from its presenter's controller, then redraws every view; it runs on
 * resume and on each play-when-ready change. View fields are bound in onCreateView and cleared in
 * onDestroyView, and the owner is set after attach and cleared on detach, so a refresh stops early
 * when views or owner are missing.
 */
package tv.molotov.android.player.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.overlayTitle
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.OnboardingTrackPage
import unnamed.PlayerConfig
import unnamed.ResourceIds
import tv.molotov.android.player.TrackManager

class AdvertisingOverlay : BaseOverlayFragment() {
    private val trackPage: TrackPage = OnboardingTrackPage.PLAYER

    /**
     * TileEventHandler ignores every tile event, so this overlay reacts to none.
     */
    private val tileListener: AbstractTileEventListener = TileEventHandler()

    override fun getTileListener(): AbstractTileEventListener = tileListener

    private var countdownText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var closeButton: ImageButton? = null
    private var skipCountdownButton: Button? = null
    private var skipButton: Button? = null
    private var linkContainer: ViewGroup? = null
    private var iconView: ImageView? = null
    /**
     * Host activity cast to PlayerOwner; null until the activity is created after attach and again
     * after detach, and refreshCountdown returns early while it is null.
     */
    private var playerOwner: PlayerOwner? = null

    private fun onCloseClicked(v: View) {
        activity?.finish()
    }

    private fun onSkipClicked(v: View) {
        playerOwner?.presenter?.skipAd()
    }

    /**
     * Opens the click-through URL with ACTION_VIEW; it is wired only by refreshCountdown, and only
     * when the link is not blank.
     */
    private fun onLinkClicked(link: String?, v: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
    }

    override fun getLayoutId(): Int = R.layout.advertising_overlay

    /**
     * This hook and the other empty overrides show that the ad overlay ignores muting, control,
     * track and overlay updates.
     */
    override fun setMuted(value: Boolean) {

    }

    override fun hideControls() {

    }

    override fun tickle() {

    }

    override fun onHidden() {

    }

    override fun setTrackManager(trackManager: TrackManager?) {

    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {

    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {

    }

    override fun onOverlayHidden(overlay: PlayerOverlay?) {

    }

    /**
     * Redraws so the countdown and skip buttons follow pause and resume.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        refreshCountdown()
    }

    override fun refreshCountdown() {
        // Stops while the fragment is detached or the owner is not yet set, because everything
        // below reads the owner's repository and presenter.
        if (!isAdded()) return
        if (playerOwner == null) return
        if (closeButton != null) closeButton!!.setImageResource(R.drawable.ic_cross_white)
        if (iconView != null) iconView!!.setImageResource(R.drawable.ic_ad_link)
        val dataRepository = playerOwner!!.dataRepository
        // Without params or overlay, only the two icons are updated.
        val playerParams: PlayerConfig = dataRepository.playerParams ?: return
        val playerOverlay: PlayerOverlay = dataRepository.playerOverlay ?: return
        val link: String? = playerParams.currentStream?.config?.clickThrough
        // Controller position shifted by positionOffset: a controller position of 5000 ms with an
        // offset of 10000 ms gives 15000 ms.
        val position: Long = playerOwner!!.presenter.controller.position + playerParams.positionOffset
        val duration: Long = playerParams.duration
        val remainingDuration: Long = duration - position
        // Splits the remaining time, for example 95000 ms into 1 minute and toSeconds(95000 -
        // 60000) = 35 seconds.
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(remainingDuration)
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(remainingDuration - TimeUnit.MINUTES.toMillis(minutes))
        if (countdownText != null) {
            // The format string receives stream title, overlay title, minutes and seconds, and the
            // result is parsed as HTML.
            val text = if (getContext() != null) getContext()!!.getString(
                R.string.ad_countdown, playerParams.currentStream?.title,
                playerOverlay.overlayTitle.toString(), minutes, seconds
            ) else null
            countdownText!!.setText(Html.fromHtml(text))
        }
        if (progressBar != null) {
            // The bar works in milliseconds: max is the ad duration, progress the offset position.
            progressBar!!.setMax(duration.toInt())
        }
        if (progressBar != null) {
            progressBar!!.setProgress(position.toInt())
        }
        // With no skip offset, or one of zero or less, both skip buttons keep their current state.
        val skipOffset: Long = playerParams.currentStream?.config?.skippableAtMs ?: 0L
        if (skipOffset > 0) {
            // Whole seconds left, truncated toward zero: offset 5000 with position 3200 gives 1,
            // with position 4500 gives 0, which switches to the skip button.
            val skipRemaining = (skipOffset - position) / 1000L
            if (skipRemaining > 0L) {
                if (skipCountdownButton != null) skipCountdownButton!!.setVisibility(View.VISIBLE)
                if (skipCountdownButton != null) {
                    skipCountdownButton!!.setText(if (getContext() != null) getContext()!!.getString(
                        R.string.ad_skip_countdown, skipRemaining
                    ) else null)
                }
                if (skipButton != null) skipButton!!.setVisibility(GONE)
            } else {
                if (skipCountdownButton != null) skipCountdownButton!!.setVisibility(GONE)
                if (skipButton != null) skipButton!!.setVisibility(View.VISIBLE)
                // Focus is requested again on every refresh while the ad is skippable.
                if (skipButton != null) skipButton!!.requestFocus()
            }
        }
        // The link row is hidden on TV or when there is no click-through URL; otherwise its click
        // handler is set again to the current link.
        if (HardwareUtils.isTv(requireContext()) || link.isNullOrBlank()) {
            if (linkContainer != null) linkContainer!!.setVisibility(GONE)
        } else {
            if (linkContainer != null) {
                linkContainer!!.setVisibility(View.VISIBLE)
                linkContainer!!.setOnClickListener { v -> onLinkClicked(link, v) }
            }
        }
    }

    override fun release() {

    }

    override fun pause() {

    }

    override fun setInteractive(enable: Boolean) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast waits for the created state; an activity that does not implement PlayerOwner
        // makes it throw ClassCastException.
        activity?.lifecycleScope?.launchWhenCreated {
            playerOwner = activity as PlayerOwner
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        countdownText = view.findViewById(ResourceIds.countdown_text)
        progressBar = view.findViewById(ResourceIds.progress_bar)
        closeButton = view.findViewById(ResourceIds.close_button)
        if (closeButton != null) {
            // On TV the close button is hidden and only the skip button remains.
            closeButton!!.setVisibility(if (HardwareUtils.isTv(requireContext())) GONE else View.VISIBLE)
        }
        if (closeButton != null) {
            closeButton!!.setOnClickListener { v -> onCloseClicked(v) }
        }
        skipCountdownButton = view.findViewById(ResourceIds.skip_countdown_button)
        skipButton = view.findViewById(ResourceIds.skip_button)
        if (skipButton != null) {
            skipButton!!.setOnClickListener { v -> onSkipClicked(v) }
        }
        linkContainer = view.findViewById(ResourceIds.link_container)
        iconView = view.findViewById(ResourceIds.icon)
        return view
    }

    /**
     * Drops the view references so the destroyed view hierarchy is not held and later refreshes
     * skip those views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownText = null
        progressBar = null
        closeButton = null
        skipCountdownButton = null
        skipButton = null
        linkContainer = null
        iconView = null
    }

    override fun onDetach() {
        super.onDetach()
        playerOwner = null
    }

    override fun onResume() {
        super.onResume()
        // Redraws immediately so the countdown is current when the fragment comes back.
        refreshCountdown()
    }

    class TileEventHandler internal constructor() : AbstractTileEventListener() {
        override fun onTileEvent(event: TileEvent) {}
        override fun onTileEventReceived(event: TileEvent) {

        }
    }

    companion object {
        /**
         * Same value as View.GONE, used in its place throughout this class.
         */
        private const val GONE = 8
    }
}
