/*
 * Shows a countdown card that proposes the next episode. bind stores the episode and callback and
 * fills in the title, subtitle, poster and button. show or showWithoutBackground then makes the
 * card visible and starts a one-second countdown timer whose length comes from the episode
 * duration. hide and stopCountdown cancel and drop the timer. dismiss also marks the card
 * dismissed and tells the callback, while switchVideo hides the card, hands the episode to the
 * callback and clears it. The dismissed flag blocks showWithoutBackground until show resets it.
 */
package tv.molotov.android.player

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branoren.android.toolbox.CountDownTimer
import com.branoren.logger.Logger
import tv.molotov.android.image.ImageLoader
import tv.molotov.app.R
import tv.molotov.model.player.WatchNextEpisode

class WatchNextView : ConstraintLayout {

    lateinit var tvTitle: TextView

    private lateinit var vgWatchNext: ViewGroup

    private lateinit var ivBackground: ImageView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivPoster: ImageView
    private lateinit var btnWatch: Button

    /**
     * Only dismiss sets this and only show clears it; while it is true, showWithoutBackground does
     * nothing.
     */
    private var dismissed: Boolean = false

    private var episode: WatchNextEpisode? = null
    private var callback: WatchNextCallback? = null

    /**
     * At most one timer is kept. cancelTimer sets it to null so that the next start creates a
     * fresh one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The episode duration is in seconds: 12 gives 12,000 ms, and no episode or no duration gives
     * 0.
     */
    private val durationMillis: Long
        get() = ((episode?.duration ?: 0L) * 1000)

    /**
     * Time left before hiding the component.
     *
     * @return The remaining time in miliseconds.
     */
    private val remainingTimeMillisIfShowing: Long
        get() = countDownTimer?.millisLeft ?: durationMillis

    /*
     * Constructors.
     */

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun hide() {
        // Without a bound episode, hide leaves both the visibility and the timer as they are.
        if (episode == null) return

        cancelTimer()
        visibility = View.GONE
    }

    fun isDismissed(): Boolean {
        return dismissed
    }

    /**
     * Reflects visibility only, not whether a countdown is running.
     */
    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * Just stop the countdown without removing the view.
     */
    fun stopCountdown() {
        // Because the timer is set to null, a later show restarts from the full duration instead
        // of the time that was left.
        cancelTimer()
    }

    fun show() {
        if (!PlaybackHelper.isPlayable(episode)) {
            return
        }

        // show clears any earlier dismissal, unlike showWithoutBackground.
        dismissed = false

        ImageLoader.loadBackground(ivBackground, episode)
        ivBackground.visibility = View.VISIBLE

        if (episode != null) {
            // If a timer is still running, startCountdown keeps it, so the countdown carries on
            // rather than restarting.
            startCountdown(remainingTimeMillisIfShowing)
            visibility = View.VISIBLE
        }

        btnWatch.requestFocus()
        // This replaces the whole-view click listener that bind set.
        setOnClickListener(WatchNextClickHandler.clickListener)
    }

    fun showWithoutBackground() {
        if (!PlaybackHelper.isPlayable(episode)) {
            return
        }

        // A dismissed card stays hidden here until show is called.
        if (dismissed) return

        ivBackground.visibility = View.GONE

        episode?.let { episode ->
            val duration = episode.duration ?: return
            // A null duration returns from the function, which leaves the card hidden and focus
            // unchanged.
            startCountdown(duration * 1000)
            visibility = View.VISIBLE
        }

        btnWatch.requestFocus()
    }

    /*
     * Initialize the Views.
     */

    private fun initViews(context: Context) {
        inflate(context, R.layout.layout_watch_next, this)

        vgWatchNext = findViewById(R.id.vg_watch_next)
        ivBackground = findViewById(R.id.iv_background)

        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivPoster = findViewById(R.id.iv_poster)
        btnWatch = findViewById(R.id.btn_watch)
    }

    /**
     * Replaces the episode and callback without cancelling a running timer.
     */
    fun bind(watchNextEpisode: WatchNextEpisode, callback: WatchNextCallback) {
        Logger.debug(TAG, watchNextEpisode.title + " [" + watchNextEpisode.action?.url + "]")

        episode = watchNextEpisode
        this.callback = callback

        tvSubtitle.text = watchNextEpisode.title
        ImageLoader.loadPoster(ivPoster, watchNextEpisode)

        val secToShow = watchNextEpisode.duration
        // The title, button label and all listeners are set only when the duration is known;
        // otherwise they keep their earlier values.
        if (secToShow != null) {
            // Bind view values
            tvTitle.text = Html.fromHtml(resources.getQuantityString(R.plurals.title_watch_next, secToShow.toInt(), secToShow))
            btnWatch.text = watchNextEpisode.action?.label
            // Setup listeners
            val watchListener = WatchNextButtonClick(this)
            btnWatch.setOnClickListener(watchListener)
            vgWatchNext.setOnClickListener(watchListener)
            setOnClickListener(WatchNextViewClick(this))
        }
    }

    /**
     * The flag is set before hiding so that showWithoutBackground stays blocked; then the episode
     * is reported to the callback.
     */
    fun dismiss() {
        dismissed = true
        hide()
        episode?.let {
            this.callback?.onDismissed(it)
        }
    }

    private fun startCountdown(durationMillis: Long) {
        // An existing timer keeps running with its own remaining time rather than being replaced.
        if (countDownTimer != null) return

        // Ticks every second
        countDownTimer = WatchNextCountDownTimer(this, durationMillis, durationMillis, 1000L).start()
    }

    /**
     * Hides first, which needs the episode still set, then passes the episode to the callback and
     * clears it. After that, hide does nothing and dismiss reports nothing.
     */
    private fun switchVideo(isAutoPlay: Boolean) {
        hide()

        episode?.let {
            callback?.onSwitchVideo(it, isAutoPlay)
        }
        episode = null
    }

    companion object {
        private val TAG = WatchNextView::class.java.name
    }
}
