/*
 * Shows a compact cast controller with a poster, title, subtitle, play/pause button and progress
 * bar. Each constructor calls init, which looks up the child views once. bindView then fills them
 * from an AssetStatus overlay and wires the button to the session's remote media client.
 * Afterwards the owner drives the button through play, pause and finished, and the bar through
 * updateTime, which acts only once bindView has stored a non-null overlay. Button clicks also
 * write the shared CastPlayingState flag.
 */
package tv.molotov.android.feature.cast

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import tv.molotov.android.component.layout.button.CheckableImageButton
import tv.molotov.android.feature.cast.message.AssetStatus
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.getSubtitleStr
import tv.molotov.model.business.getUrl
import com.google.android.gms.cast.framework.CastSession
import tv.molotov.android.R
import tv.molotov.model.player.PlayerOverlay
import unnamed.DurationFormatter
import unnamed.LikeLabelResolver
import unnamed.Logger
import unnamed.loadImage

class MiniCastControllerView : RelativeLayout {

    companion object {
        private val TAG = MiniCastControllerView::class.java.simpleName
    }

    private var ivPoster: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var btnPlayPause: CheckableImageButton? = null
    private var progressBar: ProgressBar? = null
    /**
     * Overlay from the latest bindView call; it supplies the poster URL and keeps updateTime idle
     * while it is null.
     */
    private var overlay: PlayerOverlay? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Returns early in the layout editor preview, so every view reference stays null there.
     */
    fun init() {
        if (isInEditMode) {
            return
        }
        ivPoster = findViewById(R.id.iv_minicast_poster)
        tvTitle = findViewById(R.id.cast_mini_title)
        tvSubtitle = findViewById(R.id.cast_mini_subtitle)
        btnPlayPause = findViewById(R.id.cast_mini_play)
        progressBar = findViewById(R.id.cast_mini_progress)
    }

    /**
     * The poster is not part of the toggle and is reloaded instead, so it stays on screen even
     * when the other controls are hidden.
     */
    private fun toggleViewsVisibility(visibility: Int) {
        tvTitle!!.visibility = visibility
        tvSubtitle!!.visibility = visibility
        btnPlayPause!!.visibility = visibility
        progressBar!!.visibility = visibility
        ivPoster!!.loadImage(overlay.getUrl("poster_with_channel"))
    }

    fun bindView(castSession: CastSession, assetResponse: AssetStatus) {
        overlay = assetResponse.overlay
        if (tvTitle != null && overlay != null) {
            // Hidden controls end the bind here, so no text, progress reset or click listener is
            // set.
            if (overlay!!.hidePlayerControls) {
                toggleViewsVisibility(View.GONE)
                return
            } else {
                toggleViewsVisibility(View.VISIBLE)
            }
            val video = overlay!!.video
            ivPoster!!.loadImage(overlay.getUrl("poster_with_channel"))
            tvTitle!!.text = overlay!!.title
            progressBar!!.progress = 0
            val subtitle = overlay.getSubtitleStr()
            val duration = DurationFormatter.formatDuration(video.durationMs)
            // With no subtitle only the formatted duration is shown; otherwise subtitle and
            // duration are combined through the title_format string resource.
            if (TextUtils.isEmpty(subtitle)) {
                tvSubtitle!!.text = duration
            } else {
                tvSubtitle!!.let {
                    it.text = resources.getString(
                        R.string.title_format,
                        subtitle,
                        duration
                    )
                }
            }
            btnPlayPause!!.let {
                it.contentDescription =
                    LikeLabelResolver.getLabel(ActionRef.TOGGLE_PLAY_PAUSE)
                // Each bind replaces the previous listener, so clicks always reach the latest
                // castSession; a click does nothing while that session has no remote media client.
                it.setOnClickListener {
                    if (castSession.remoteMediaClient != null) {
                        // A checked button shows the paused state, so a click on it resumes playback
                        val isPlaying = !btnPlayPause!!.isChecked()
                        if (isPlaying) {
                            // The shared flag is set before the remote command is sent, whatever
                            // that command's outcome.
                            CastPlayingState.isPlaying = true
                            castSession.remoteMediaClient!!.play()
                        } else {
                            CastPlayingState.isPlaying = false
                            castSession.remoteMediaClient!!.pause()
                        }
                    }
                }
            }
        }
    }

    /**
     * play leaves the button unchecked, while pause and finished leave it checked, matching how
     * the click listener reads the checked state.
     */
    fun play() {
        btnPlayPause!!.setChecked(false)
    }

    fun pause() {
        btnPlayPause!!.setChecked(true)
    }

    fun finished() {
        btnPlayPause!!.setChecked(true)
    }

    fun updateTime(currentSeek: Long, duration: Long) {
        if (progressBar != null && overlay != null) {
            try {
                // Scales the position to the bar's max in float math: with max 1000, seek 30000
                // and duration 120000, the bar gets 250.
                val time = (currentSeek.toFloat() * progressBar!!.max / duration).toInt()
                progressBar!!.progress = time
            } catch (e: Exception) {
                Logger.logException(e, TAG, "Problem updating time")
            }

        }
    }
}
