/*
 * Shows an ad countdown overlay with the time left, a progress bar, and a skip control that
 * switches from a "skippable in N" label to a skip button. setup must run first: it stores the
 * controller and player params, and until then updateView returns at once and the skip button does
 * nothing. Each onStateChanged call re-runs updateView, which derives every displayed value from
 * the controller position plus the params' offset.
 */
package tv.molotov.playerfeature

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
import tv.molotov.android.utils.PlayerOverlayUtils
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.player.controller.PlayerController
import tv.molotov.model.PlayerParams

class AdvertisingOverlayView : FrameLayout, OverlayViewBehavior {

    private lateinit var tvAdvertising: TextView
    private lateinit var progressBarAd: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnSkippableAt: Button
    private lateinit var btnSkipAd: Button

    private var controller: PlayerController? = null
    private var streamTitle: String? = null
    private var overlayLabel: String? = null
    private var handler: Handler? = null

    private var playerParams: PlayerParams? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.advertising_overlay, this)
        tvAdvertising = findViewById(R.id.tv_advertising)
        progressBarAd = findViewById(R.id.progress_ad)
        btnBack = findViewById(R.id.ib_back)
        // The back button is only shown on non-TV devices.
        btnBack.visibility = if (HardwareUtils.isTv(context)) View.GONE else View.VISIBLE
        btnSkippableAt = findViewById(R.id.btn_skippable_at)
        btnSkipAd = findViewById(R.id.btn_skippable_in)
        // This forwards to the controller set in setup, so a click before setup is ignored.
        btnSkipAd.setOnClickListener {
            controller?.skipAd()
        }

        handler = Handler()
    }

    override fun updateView() {
        val controller = controller ?: return
        val playerParams = playerParams ?: return
        // The current position is the controller position shifted by positionOffset. It is treated
        // as milliseconds, like duration.
        val currentPosition = controller.position + playerParams.positionOffset
        val duration = playerParams.duration
        val msLeft = duration - currentPosition
        val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(msLeft)
        // The minutes are removed before converting, so seconds stay below 60. For example, msLeft
        // 125000 gives 2 minutes and toSeconds(5000) = 5 seconds.
        val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(msLeft - 60000 * minutesLeft)

        tvAdvertising.text = Html.fromHtml(context.getString(R.string.format_ad, streamTitle, overlayLabel, minutesLeft, secondsLeft))

        // This replaces the max set in setup from controller.duration with the params duration on
        // every refresh.
        progressBarAd.max = duration.toInt()
        progressBarAd.progress = currentPosition.toInt()

        val skippableAt = playerParams.stream.adInfo.skippableAt
        // With no positive skippableAt, neither skip control is touched, so both keep their layout
        // visibility.
        if (skippableAt <= 0) {
            return
        }
        // Integer division truncates. With skippableAt 15000, position 9500 gives 5, and position
        // 14500 gives 0, which already shows the skip button.
        val skippableIn = (skippableAt - currentPosition) / 1000

        if (skippableIn > 0) {
            btnSkippableAt.visibility = View.VISIBLE
            btnSkippableAt.text = context.getString(R.string.skippable, skippableIn)
            btnSkipAd.visibility = View.GONE
        } else {
            btnSkippableAt.visibility = View.GONE
            btnSkipAd.visibility = View.VISIBLE
            // Focus is requested on every refresh while the ad is skippable, keeping it on the
            // skip button.
            btnSkipAd.requestFocus()
        }
    }

    override fun onTrackChanged(trackManager: TrackManager) {
    }

    override fun onStateChanged(visible: Boolean) {
        updateView()
    }

    fun setup(overlay: PlayerOverlay, playerParams: PlayerParams, controller: PlayerController, backBtnClicked: OnClickListener) {
        this.controller = controller
        this.playerParams = playerParams
        val stream = playerParams.stream
        streamTitle = stream.title
        overlayLabel = PlayerOverlayUtils.getLabel(overlay)
        btnBack.setOnClickListener(backBtnClicked)
        // This is the initial max until the first updateView replaces it with the params duration.
        progressBarAd.max = controller.duration.toInt()
    }

    fun bind(overlayData: PlayerOverlay, playerParams: PlayerParams) {
    }
}
