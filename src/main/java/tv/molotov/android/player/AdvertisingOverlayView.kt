/*
 * Shows an ad overlay on top of the player: a text line with the stream name, the overlay title
 * and the minutes and seconds left, a progress bar, and a pair of skip buttons. bind must run
 * first, because it stores the controller and player params; until then updateView returns at
 * once. After that, each playback state change calls updateView. It reads the controller position,
 * shifts it by the params offset, and redraws the text, the progress and the skip buttons.
 */
package tv.molotov.android.player

import android.content.Context
import android.os.Handler
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import tv.molotov.app.R
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.getOverlayTitle
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.PlayerController
import tv.molotov.model.PlayerParams
import java.util.concurrent.TimeUnit

class AdvertisingOverlayView : FrameLayout, OverlayViewBehavior {

    private var controller: PlayerController? = null

    private lateinit var tvAdvertising: TextView
    private lateinit var btnBack: ImageButton

    private lateinit var progressBarAd: ProgressBar

    private lateinit var btnSkippableAt: Button
    private lateinit var btnSkipAd: Button
    private var streamName: String? = null
    private var overlayTitle: String? = null

    private var handler: Handler? = null
    private var playerParams: PlayerParams? = null

    /*
     * Constructor.
     */

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Every play or pause change redraws the overlay from the current position.
     */
    override fun onStateChanged(isPlaying: Boolean) {
        updateView()
    }

    override fun onTrackChanged(trackManager: TrackManager) {}

    override fun updateView() {
        // Both values come from bind, so nothing is drawn before it is called.
        val controller = this.controller ?: return
        val playerParams = this.playerParams ?: return

        // The controller position is shifted by the params offset so that it sits on the same
        // scale as playerParams.duration.
        val position = controller.position + playerParams.positionOffset
        val duration = playerParams.duration

        val remaining = duration - position
        // Seconds are what is left after whole minutes are removed: 95,500 ms remaining gives
        // minutes 1 and toSeconds(35,500) = 35.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remaining - TimeUnit.MILLISECONDS.toMinutes(remaining) * 60000)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remaining)

        tvAdvertising.text = Html.fromHtml(
                context.getString(R.string.format_ad, streamName, overlayTitle, minutes, seconds))
        // Max and progress are rewritten on every update, so the bar follows the params duration
        // from then on.
        progressBarAd.max = duration.toInt()
        progressBarAd.progress = position.toInt()

        val ad = playerParams.stream.ad
        val skippableOffset = ad.skippableOffset

        // If the ad has no positive skippable offset, both skip buttons keep whatever visibility
        // they already had.
        if (skippableOffset <= 0) return

        // Whole seconds until skipping, truncated. An offset of 15,000 at position 9,000 gives 6.
        // At position 14,500 the result is 0, so the skip button is shown.
        val skippableIn = (skippableOffset - position) / 1000

        if (skippableIn > 0) {
            btnSkippableAt.visibility = View.VISIBLE
            btnSkippableAt.text = context.getString(R.string.skippable, skippableIn)

            btnSkipAd.visibility = View.GONE
        } else {
            btnSkippableAt.visibility = View.GONE

            btnSkipAd.visibility = View.VISIBLE
            // Once skipping is allowed, focus moves back to the skip button on every update.
            btnSkipAd.requestFocus()
        }
    }

    /*
     * Initialize the Views.
     */

    private fun initViews(context: Context) {
        inflate(context, R.layout.advertising_overlay, this)

        tvAdvertising = findViewById(R.id.tv_advertising)

        progressBarAd = findViewById(R.id.progress_ad)

        btnBack = findViewById(R.id.ib_back)
        // The back button is hidden when HardwareUtils reports a TV device and shown otherwise.
        btnBack.visibility = if (HardwareUtils.isTv(context)) View.GONE else View.VISIBLE

        btnSkippableAt = findViewById(R.id.btn_skippable_at)
        btnSkipAd = findViewById(R.id.btn_skippable_in)
        btnSkipAd.setOnClickListener(OverlaySkipClick(this))

        handler = Handler()
    }

    /**
     * Stores the controller and params that updateView needs, and wires the back button to the
     * caller's listener.
     */
    fun bind(overlay: PlayerOverlay, playerParams: PlayerParams, controller: PlayerController, backBtnClicked: View.OnClickListener) {
        initOverlayData(overlay, playerParams, controller)

        btnBack.setOnClickListener(backBtnClicked)

        // Progress bar
        progressBarAd.max = controller.duration.toInt()
    }

    fun bindData(overlayData: PlayerOverlay, playerParams: PlayerParams) {

    }

    /**
     * Caches the stream name and overlay title once, so each updateView only has to format them.
     */
    private fun initOverlayData(overlay: PlayerOverlay, playerParams: PlayerParams, controller: PlayerController) {
        this.controller = controller

        this.playerParams = playerParams
        val streamInfo = playerParams.stream
        streamName = streamInfo.name
        overlayTitle = getOverlayTitle(overlay).toString()
    }
}
