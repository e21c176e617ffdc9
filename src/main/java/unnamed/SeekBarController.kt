package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import tv.molotov.android.player.thumbnail.ThumbnailView
import tv.molotov.player.controller.PlayerController

/**
 * Drives a player overlay's seek bar: the position and duration labels, the live marker, the
 * start-over and back-to-live buttons of the stream, the preview thumbnail while the user drags,
 * and the seek the drag ends with (when the stream and the overlay allow seeking; otherwise the
 * attempt is only reported through [onSeekAttempt]).
 */
abstract class SeekBarController(
    private val controller: PlayerController?,
    private val seekOnDrag: Boolean
) : SeekBar.OnSeekBarChangeListener {

    private var seekBar: SeekBar? = null
    private var positionView: View? = null
    private var durationView: View? = null
    private var liveView: TextView? = null
    private var broadcastDateView: TextView? = null
    private var startOverButton: ImageButton? = null
    private var liveButton: ImageButton? = null
    private var seekTimeView: ThumbnailView? = null
    private var stream: PlaybackStream? = null
    private var enabled = true

    /** True while the user drags the thumb. */
    var isSeeking: Boolean = false
        private set

    /** The view that seek tooltips point at: the seek bar. */
    val anchorView: View?
        get() = seekBar

    /** The user touched the bar or its buttons: a seek was asked for, allowed or not. */
    abstract fun onSeekAttempt(view: View)

    fun attachViews(
        seekBar: SeekBar?,
        position: View?,
        duration: View?,
        live: TextView?,
        broadcastDate: TextView?,
        startOver: ImageButton?,
        backToLive: ImageButton?,
        seekTime: ThumbnailView?
    ) {
        this.seekBar = seekBar
        positionView = position
        durationView = duration
        liveView = live
        broadcastDateView = broadcastDate
        startOverButton = startOver
        liveButton = backToLive
        seekTimeView = seekTime
        seekBar?.setOnSeekBarChangeListener(this)
        applyStream()
        applyEnabled()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        applyEnabled()
    }

    fun setStream(stream: PlaybackStream?) {
        this.stream = stream
        applyStream()
        applyEnabled()
    }

    /**
     * The player's position (ms, in the controller's frame: a live one counts from the clock's
     * origin) and its window's duration; the bar and its label show the position within the window
     * (from the controller's start offset). Ignored while the user drags.
     */
    fun setProgress(position: Long, duration: Long) {
        if (isSeeking) return
        val bar = seekBar ?: return
        val max = duration.coerceAtLeast(0L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val inWindow = position - startOffset()
        bar.max = max
        bar.progress = inWindow.coerceIn(0L, max.toLong()).toInt()
        setLabel(positionView, inWindow)
        setLabel(durationView, duration)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        setLabel(positionView, progress.toLong())
        seekTimeView?.updateThumbnail(progress, seekBar.max, seekBar.x, seekBar.y, TimeFormatter.formatMillis(progress.toLong()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        onSeekAttempt(seekBar)
        isSeeking = true
        seekTimeView?.startTracking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isSeeking = false
        seekTimeView?.stopTracking()
        if (seekOnDrag || canSeek()) {
            // The bar counts from the window's start: the start offset is added back for the seek.
            controller?.seekTo(seekBar.progress + startOffset())
        }
    }

    private fun startOffset(): Long = controller?.startOffset ?: 0L

    private fun canSeek(): Boolean = enabled && stream?.isSeekable == true

    private fun applyEnabled() {
        seekBar?.isEnabled = enabled && (seekOnDrag || stream?.isSeekable != false)
        startOverButton?.isEnabled = enabled
        liveButton?.isEnabled = enabled
    }

    private fun applyStream() {
        val stream = stream
        val live = stream?.isLive() == true
        liveView?.visibility = if (live) View.VISIBLE else View.GONE
        liveButton?.visibility = if (live) View.VISIBLE else View.GONE
        startOverButton?.visibility = if (stream?.config?.canStartOver == true) View.VISIBLE else View.GONE
        broadcastDateView?.visibility = if (live) View.GONE else broadcastDateView?.visibility ?: View.GONE
    }

    private fun setLabel(view: View?, millis: Long) {
        (view as? TextView)?.text = TimeFormatter.formatMillis(millis.coerceAtLeast(0L))
    }
}
