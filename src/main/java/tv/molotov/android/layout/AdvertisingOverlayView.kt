/*
 * An advertising overlay that shows the ad's remaining time, a progress bar and the skip controls
 * while an ad plays. setupPlayer must run first: it stores the controller and params, and
 * updateView returns early until both are set. updateView runs again on every play-state change.
 * It derives elapsed ad time from the controller position plus the params' offset, then decides
 * between the "skippable in" countdown and the skip button. The skip button forwards clicks to the
 * controller's skipAd.
 */
package tv.molotov.android.layout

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
import tv.molotov.android.player.TrackManager
import tv.molotov.android.ui.mobile.player.OverlayViewBehavior
import tv.molotov.android.utils.OverlayTitles
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.PlayerController
import tv.molotov.model.PlayerParams
import unnamed.ResourceIds as R

class AdvertisingOverlayView : FrameLayout, OverlayViewBehavior {

    private lateinit var tvAdvertising: TextView
    private lateinit var progressBarAd: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnSkippableAt: Button
    private lateinit var btnSkipAd: Button

    private var playerController: PlayerController? = null

    private var streamName: String? = null
    private var overlayName: String? = null

    private lateinit var handler: Handler
    private var playerParams: PlayerParams? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.advertising_overlay, this)

        tvAdvertising = findViewById(R.id.tv_advertising)
        progressBarAd = findViewById(R.id.progress_ad)
        btnBack = findViewById(R.id.ib_back)
        // The back button is hidden when HardwareUtils reports a TV device.
        btnBack.visibility = if (HardwareUtils.isTv(context)) View.GONE else View.VISIBLE

        btnSkippableAt = findViewById(R.id.btn_skippable_at)
        btnSkipAd = findViewById(R.id.btn_skippable_in)

        btnSkipAd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                playerController?.skipAd()
            }
        })

        handler = Handler()
    }

    override fun updateView() {
        val controller = playerController ?: return
        val params = this.playerParams ?: return

        // Elapsed time is the controller position plus the params' offset. For example, a position
        // of 5,000 ms with an offset of 10,000 ms and a 30,000 ms ad leaves 15,000 ms remaining.
        val adElapsedMillis = controller.position + params.getPositionOffset()
        val totalAdMillis = params.adDuration
        val millisRemaining = totalAdMillis - adElapsedMillis

        val durationMinutes = TimeUnit.MILLISECONDS.toMinutes(millisRemaining)
        // The whole minutes are removed before the seconds are taken. For example, 75,000 ms gives
        // 1 minute, leaves 15,000 ms, and so gives 15 seconds.
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(millisRemaining - 60_000L * durationMinutes)
        tvAdvertising.text = Html.fromHtml(context.getString(R.string.format_ad, streamName, overlayName, durationMinutes, durationSeconds))
        // This replaces the maximum that setupPlayer took from the controller duration. The Long
        // values are truncated by toInt.
        progressBarAd.max = totalAdMillis.toInt()
        progressBarAd.progress = adElapsedMillis.toInt()

        val stream = params.stream
        val canSkipAtMillis = stream.adInfo.skippableAt
        // When skippableAt is zero or negative, neither skip button's visibility is changed here.
        if (canSkipAtMillis > 0) {
            // Integer division truncates toward zero. For example, skippableAt 20,000 with 19,500
            // elapsed gives 500 / 1000 = 0, so the skip button appears half a second before the
            // exact skip time.
            val skippableAt = (canSkipAtMillis - adElapsedMillis) / 1000
            if (skippableAt > 0) {
                btnSkippableAt.visibility = View.VISIBLE
                btnSkippableAt.text = context.getString(R.string.skippable, skippableAt)
                btnSkipAd.visibility = View.GONE

            } else {
                btnSkippableAt.visibility = View.GONE
                btnSkipAd.visibility = View.VISIBLE
                // Focus moves to the skip button on every update in which the ad is skippable.
                btnSkipAd.requestFocus()
            }
        }
    }

    override fun onStateChanged(playing: Boolean) {
        updateView()
    }

    override fun onTrackChanged(trackManager: TrackManager) {
    }

    /**
     * Stores the controller and params that updateView depends on and attaches the caller's back
     * handler. Until the first updateView call, the progress maximum is the controller's duration.
     */
    fun setupPlayer(overlay: PlayerOverlay, playerParams: PlayerParams, controller: PlayerController,
                    backBtnClicked: View.OnClickListener) {
        this.playerController = controller
        this.playerParams = playerParams

        val stream = playerParams.stream
        streamName = stream.getName()
        overlayName = OverlayTitles.getTitle(overlay)

        btnBack.setOnClickListener(backBtnClicked)
        progressBarAd.max = controller.duration.toInt()
    }

    fun bindOverlayData(overlayData: PlayerOverlay, playerParams: PlayerParams) {
    }
}
