/*
 * Shows an overlay while an ad plays, with a text holding the stream title, the overlay title and
 * the minutes and seconds left, a progress bar, and a countdown that turns into a skip button.
 * bind stores the controller, params and titles, and wires the back button. updateView reads these
 * and returns early until both controller and params are set, so nothing is drawn before bind.
 * onStateChanged only re-runs updateView. The skip button forwards to the controller.
 */
package tv.molotov.feature.player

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
import java.util.concurrent.TimeUnit
import tv.molotov.android.utils.OverlayUtils
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.PlayerController
import tv.molotov.model.PlayerParams

class AdvertisingOverlayView : FrameLayout, OverlayViewBehavior {

    private var controller: PlayerController? = null

    private lateinit var tvAdvertising: TextView
    private lateinit var progressBarAd: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnSkippableAt: Button
    private lateinit var btnSkipAd: Button

    private var streamTitle: String? = null
    private var overlayTitle: String? = null

    private lateinit var handler: Handler

    private var playerParams: PlayerParams? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.advertising_overlay, this)
        tvAdvertising = findViewById(R.id.tv_advertising)
        progressBarAd = findViewById(R.id.progress_ad)
        btnBack = findViewById(R.id.ib_back)

        // The back button is hidden on TV hardware and shown everywhere else.
        btnBack.visibility = if (HardwareUtils.isTv(context)) View.GONE else View.VISIBLE
        btnSkippableAt = findViewById(R.id.btn_skippable_at)
        btnSkipAd = findViewById(R.id.btn_skippable_in)

        // The safe call makes a click before bind do nothing.
        btnSkipAd.setOnClickListener {
            controller?.skipAd()
        }

        this.handler = Handler()
    }

    override fun updateView() {
        val controller = this.controller ?: return
        val params = this.playerParams ?: return

        // The position is shifted by startOffset so it is measured on the same scale as
        // params.duration, both in milliseconds. For example, a duration of 95000 and a position
        // of 0 leave 95000 ms, shown as 1 min 35 s.
        val position = (controller.position + params.startOffset)
        val duration = params.duration
        val left = duration - position
        val min = TimeUnit.MILLISECONDS.toMinutes(left)
        // The seconds are the remainder after whole minutes, and both conversions truncate, so
        // 17500 ms left shows 0 min 17 s.
        val sec = TimeUnit.MILLISECONDS.toSeconds(left - min * 60 * 1000)

        tvAdvertising.text = Html.fromHtml(context.getString(R.string.format_ad, streamTitle, overlayTitle, min, sec))

        // Set current progress and max
        progressBarAd.max = duration.toInt()
        // This overwrites the max set in bind from controller.duration with params.duration, so
        // the bar and the text share one scale.
        progressBarAd.progress = position.toInt()

        val skippableAt = params.stream.ad.skippableAt
        // Without a positive skippableAt the skip buttons are left as they are.
        if (skippableAt <= 0) {
            return
        }

        // show the countdown until the ad can be skipped, then the skip button
        val timeToSkip = (skippableAt - position) / 1000

        if (timeToSkip > 0) {
            btnSkippableAt.visibility = View.VISIBLE
            btnSkippableAt.text = context.getString(R.string.skippable, timeToSkip)
            btnSkipAd.visibility = View.GONE
        } else {
            btnSkippableAt.visibility = View.GONE
            btnSkipAd.visibility = View.VISIBLE
            // Focus moves to the skip button on each refresh once the threshold has passed.
            btnSkipAd.requestFocus()
        }
    }

    /**
     * The visible flag is ignored, so the view refreshes on every state change.
     */
    override fun onStateChanged(visible: Boolean) {
        updateView()
    }

    fun bind(overlay: PlayerOverlay, playerParams: PlayerParams, controller: PlayerController, backBtnClicked: View.OnClickListener) {
        this.controller = controller
        this.playerParams = playerParams
        this.streamTitle = playerParams.stream.title
        this.overlayTitle = OverlayUtils.getTitle(overlay)

        btnBack.setOnClickListener(backBtnClicked)
        progressBarAd.max = controller.duration.toInt()
    }

    fun bindOverlay(overlayData: PlayerOverlay, playerParams: PlayerParams) {
        //no need to implement
    }

    override fun onTrackChanged(trackManager: TrackManager) {

    }
}
