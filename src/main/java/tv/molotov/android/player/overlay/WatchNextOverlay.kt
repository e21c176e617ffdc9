/*
 * Shows a watch-next overlay over the player with the next episode's title, poster, backdrop and
 * action label, and a countdown that switches playback to that episode when it runs out.
 * refreshCountdown, run on every resume, fills the views from the owner's data repository and
 * starts the countdown. onHidden, run on pause, on dismissal and before a switch, cancels the
 * countdown, keeps the time left, hides the overlay and reports the dismissal to the presenter's
 * watch-next callback. The owner is set only once the activity reaches the created state and is
 * cleared on detach, so owner calls are skipped while it is null.
 */
package tv.molotov.android.player.overlay

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import tv.molotov.android.player.TrackManager
import tv.molotov.android.player.owner.PlayerOwner
import tv.molotov.app.base.databinding.OverlayWatchNextBinding
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.CountdownTimer
import unnamed.Logger
import unnamed.OnboardingTrackPage
import unnamed.PlayerConfig
import unnamed.PlayerErrors
import unnamed.R
import unnamed.loadImage

class WatchNextOverlay : BaseOverlayFragment() {

    private val trackPage: TrackPage = OnboardingTrackPage.PLAYER

    lateinit var binding: OverlayWatchNextBinding
    var dismissed: Boolean = false
    private var countdown: WatchNextCountdown? = null
    /**
     * Milliseconds left when the countdown was last cancelled; switchToWatchNext and dismiss clear
     * it, so the next showing counts down from the full episode duration.
     */
    private var remainingAtStop: Long? = null
    private var playerOwner: PlayerOwner? = null
    private val tileListener = WatchNextTileListener()

    /**
     * Multiplies the episode duration by 1000 to get milliseconds, so 1500 becomes 1,500,000. A
     * missing owner, episode or duration gives 0.
     */
    private fun getEpisodeDurationMillis(): Long {
        return (playerOwner?.dataRepository?.watchNextEpisode?.duration ?: 0L) * 1000L
    }

    private fun getRemainingMillis(): Long {
        // Before a countdown exists, the overlay counts down from the time left when it was stopped,
        // or else from the watch-next episode's full duration.
        return countdown?.remainingMillis() ?: remainingAtStop ?: getEpisodeDurationMillis()
    }

    private fun startCountdown(durationMillis: Long) {
        // Keeps a single timer. A repeated refresh while one is running leaves it alone instead of
        // restarting it from a new duration.
        if (countdown != null) {
            return
        }
        countdown = WatchNextCountdown(this, durationMillis).also { it.start() }
    }

    private fun cancelCountdown() {
        // Saves the time left before cancelling so a later start resumes from it. For example,
        // with 7,000 ms left the next countdown runs 7 s rather than the full duration.
        countdown?.let { remainingAtStop = it.remainingMillis() }
        countdown?.cancel()
        // Clearing the field lets a later refresh start the countdown again from the time left.
        countdown = null
    }

    /** Stops the countdown, or starts it again from where it stopped. */
    fun setCountdownRunning(running: Boolean) {
        if (running) startCountdown(getRemainingMillis()) else cancelCountdown()
    }

    /**
     * Hides the overlay first, which cancels the countdown and reports a dismissal, then asks the
     * presenter's callback to play the episode. autoplay is true only when the countdown finishes.
     */
    private fun switchToWatchNext(autoplay: Boolean) {
        onHidden()
        // Must run after onHidden, because onHidden's cancelCountdown has just stored the time
        // left again.
        remainingAtStop = null
        playerOwner?.dataRepository?.watchNextEpisode?.let { go ->
            playerOwner?.presenter?.watchNextCallback?.onSwitchVideo(go, autoplay)
        }
    }

    fun dismiss() {
        onHidden()
        // Cleared after onHidden for the same reason as in switchToWatchNext.
        remainingAtStop = null
        dismissed = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OverlayWatchNextBinding.inflate(inflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The owner becomes available only once the activity reaches the created state, and until
        // then refreshCountdown returns early. The cast throws if the activity does not implement
        // PlayerOwner.
        activity?.lifecycleScope?.launchWhenCreated {
            playerOwner = activity as PlayerOwner
        }
    }

    override fun refreshCountdown() {
        // Skips the refresh when the fragment is not attached, since the binding and the owner may
        // be unusable.
        if (!isAdded) {
            return
        }

        val playerOwner = playerOwner ?: return
        // While the ads or parental-control overlay is present, this overlay removes itself and
        // does not start a countdown.
        if (playerOwner.isOverlayAdded("ADS_OVERLAY") ||
            playerOwner.isOverlayAdded("PARENTAL_CONTROL_OVERLAY")) {
            onHidden()
            return
        }

        // Make sure we have all data required
        val watchNextEpisode = playerOwner.dataRepository.watchNextEpisode ?: return
        if (!PlayerErrors.hasWatchNextData(watchNextEpisode)) {
            return
        }

        val episodeTitle = watchNextEpisode.title
        val action = watchNextEpisode.action
        Logger.log("WatchNextOverlay: $episodeTitle [${action?.url}]")

        binding.titleText.text = watchNextEpisode.title
        binding.ivPoster.loadImage(watchNextEpisode.getUrl("poster_with_channel"))
        binding.watchNextButton.text = action?.label
        binding.ivBackground.loadImage(watchNextEpisode.getUrlLarge("backdrop"))

        // The backdrop starts hidden on each refresh and is shown only when playback has ended,
        // further down.
        binding.ivBackground.visibility = View.GONE
        binding.root.setOnClickListener { dismiss() }
        binding.logoImage.setOnClickListener { dismiss() }

        // Focus moves only if neither the button nor the logo already has it, so repeated
        // refreshes do not pull focus off the logo.
        if (!binding.watchNextButton.isFocused && !binding.logoImage.isFocused) {
            binding.watchNextButton.requestFocus()
        }

        // Once playback has ended, the backdrop shows and a tap on the root no longer dismisses,
        // replacing the handler set above.
        if (playerOwner.presenter.isPlayBackStateEnded()) {
            binding.ivBackground.visibility = View.VISIBLE
            // Do nothing and prevent click on overlay for closing the view
            binding.root.setOnClickListener { }
        }

        // The button and the content area both switch without autoplay and then mark the overlay
        // dismissed.
        arrayListOf(binding.watchNextButton, binding.contentLayout).forEach {
            it.setOnClickListener {
                switchToWatchNext(false)
                dismiss()
            }
        }

        // Resumes from the saved time left if there is one, otherwise starts from the full
        // duration.
        startCountdown(getRemainingMillis())
    }

    override fun onResume() {
        super.onResume()
        refreshCountdown()
    }

    override fun onPause() {
        super.onPause()
        // Hiding on pause stops the countdown but keeps its time left, so the next onResume
        // continues from it.
        onHidden()
    }

    override fun onDetach() {
        super.onDetach()
        // With the owner cleared, later owner calls here are skipped.
        playerOwner = null
    }

    override fun getTileListener(): AbstractTileEventListener = tileListener

    override fun getLayoutId(): Int = R.layout.overlay_watch_next

    override fun onOverlayHidden(overlay: PlayerOverlay?) {
    }

    override fun onOverlayChanged(overlay: PlayerOverlay?) {
    }

    override fun onPlayerParamsChanged(playerParams: PlayerConfig?) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
    }

    /**
     * Cancels the countdown, asks the owner to hide the overlay, and reports the episode to
     * onDismissed when one is present.
     */
    override fun onHidden() {
        cancelCountdown()
        playerOwner?.let {
            it.hideOverlay("WATCH_NEXT_OVERLAY")
            it.dataRepository.watchNextEpisode?.let { go -> it.presenter.watchNextCallback?.onDismissed(go) }
        }
    }

    override fun release() {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun tickle() {
    }

    override fun setInteractive(interactive: Boolean) {
    }

    override fun setTrackManager(trackManager: TrackManager?) {
    }

    override fun hideControls() {
    }

    override fun pause() {
    }

    /**
     * Ticks every 1000 ms, updates the subtitle on each tick and switches to the episode with
     * autoplay once time runs out.
     */
    class WatchNextCountdown(private val overlay: WatchNextOverlay, millis: Long) : CountdownTimer(millis, 1000L) {
        override fun onFinish() {
            overlay.switchToWatchNext(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            val activity = overlay.activity ?: return
            // Integer division rounds down, so 9,500 ms shows 9. The count also picks the plural
            // form of the text.
            val sec = millisUntilFinished / 1000L
            overlay.binding.subtitleText?.text =
                Html.fromHtml(activity.resources.getQuantityString(R.plurals.watch_next_countdown, sec.toInt(), sec))
        }
    }

    /**
     * Accepts tile events and ignores every one of them.
     */
    class WatchNextTileListener : AbstractTileEventListener() {
        override fun onTileEvent(event: TileEvent) {
        }

        override fun onTileEventReceived(event: TileEvent) {
        }
    }

    companion object
}
