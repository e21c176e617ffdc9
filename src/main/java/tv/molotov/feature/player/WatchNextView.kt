/*
 * Overlay card that offers the next episode with a live countdown and switches to it when the
 * countdown ends or the card is clicked. show binds the episode and callback and wires clicks but
 * leaves visibility unchanged; showCard or resumeCard then make it visible and start a one-second
 * CountDownTimer that rewrites the title each tick. Clicking outside the card dismisses it and
 * blocks showCard until resumeCard clears that flag. Both switching and dismissing hide the card
 * and report the episode to the WatchNextCallback.
 */
package tv.molotov.feature.player

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.branoren.android.toolbox.CountDownTimer
import com.branoren.logger.Logger
import tv.molotov.android.action.WatchNextCallback
import tv.molotov.android.image.ImageLoader
import tv.molotov.model.player.WatchNextEpisode

class WatchNextView : ConstraintLayout {

    private lateinit var vgWatchNext: ViewGroup
    private lateinit var ivBackground: ImageView
    lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivPoster: ImageView
    private lateinit var btnWatch: Button

    /**
     * Non-null from show until a switch; hide and dismiss act only while it is set.
     */
    private var currentEpisode: WatchNextEpisode? = null
    private var watchNextCallback: WatchNextCallback? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by dismiss, cleared only by resumeCard; while true showCard does nothing.
     */
    private var dismissed: Boolean = false

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.layout_watch_next, this)

        vgWatchNext = findViewById(R.id.vg_watch_next)
        ivBackground = findViewById(R.id.iv_background)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivPoster = findViewById(R.id.iv_poster)
        btnWatch = findViewById(R.id.btn_watch)
    }

    fun show(watchNextEpisode: WatchNextEpisode, callback: WatchNextCallback) {
        val action = watchNextEpisode.action
        Logger.debug(TAG, watchNextEpisode.title + " [" + action?.url + ']')
        currentEpisode = watchNextEpisode
        watchNextCallback = callback
        tvSubtitle.text = watchNextEpisode.title

        ImageLoader.load(ivPoster, watchNextEpisode)

        // Without a duration the method stops here: subtitle and poster are set, but title, button
        // label and click listeners are not.
        val duration: Long = watchNextEpisode.duration ?: return

        tvTitle.text =
            Html.fromHtml(resources.getQuantityString(R.plurals.title_watch_next, duration.toInt(), duration))
        btnWatch.text = action?.label
        // Button and card switch manually (isAuto false); a click elsewhere on the view dismisses.
        val listener = OnClickListener { notifySwitchVideo(false) }
        btnWatch.setOnClickListener(listener)
        vgWatchNext.setOnClickListener(listener)
        setOnClickListener { dismiss() }
    }

    fun isShowing() = visibility == View.VISIBLE

    fun isDismissed() = dismissed

    fun showCard() {
        if (!WatchNextValidator.isValid(currentEpisode)) return
        if (dismissed) return

        ivBackground.visibility = GONE

        val episode = currentEpisode
        if (episode != null) {
            val duration = episode.duration ?: return
            // Duration is in seconds; 10 becomes a 10000 ms countdown.
            startCountdown(duration * 1000)
            visibility = View.VISIBLE
        }
        btnWatch.requestFocus()
    }

    fun resumeCard() {
        if (!WatchNextValidator.isValid(currentEpisode)) return

        dismissed = false

        ImageLoader.loadBackground(ivBackground, currentEpisode)
        ivBackground.visibility = View.VISIBLE

        if (currentEpisode != null) {
            // Continues from the running timer's remaining time, or the full duration if none;
            // since startCountdown ignores calls while a timer exists, a running timer simply
            // keeps going.
            startCountdown(getRemainingTimeMillisIfShowing())
            visibility = View.VISIBLE
        }
        btnWatch.requestFocus()
        // Replaces the dismiss listener set in show, so clicks outside the card are ignored after
        // a resume.
        setOnClickListener(NoOpClickListener)
    }

    fun hide() {
        if (currentEpisode != null) {
            cancelCountdown()
            visibility = View.GONE
        }
    }

    fun dismiss() {
        dismissed = true
        hide()
        currentEpisode?.let {
            watchNextCallback?.onDismissed(it)
        }
    }

    private fun startCountdown(durationMillis: Long) {
        // Only one timer at a time; cancelCountdown clears the field so the next start creates a
        // fresh one.
        if (countDownTimer != null) return
        countDownTimer = object : CountDownTimer(durationMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 7500 ms left shows 7.
                val remainingSeconds = millisUntilFinished / 1000
                tvTitle.text = Html.fromHtml(
                    resources.getQuantityString(R.plurals.title_watch_next, remainingSeconds.toInt(), remainingSeconds)
                )
            }

            override fun onFinish() = notifySwitchVideo(true)
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun getRemainingTimeMillisIfShowing(): Long = countDownTimer?.millisLeft ?: getDurationMillis()

    private fun getDurationMillis(): Long {
        val longValue = currentEpisode?.duration ?: 0L
        return longValue * 1000
    }

    private fun notifySwitchVideo(isAuto: Boolean) {
        hide()
        currentEpisode?.let {
            watchNextCallback?.onSwitchVideo(it, isAuto)
        }
        // Cleared after hide, which needs the episode to cancel and hide; later showCard and
        // resumeCard calls then see no episode.
        currentEpisode = null
    }

    companion object {
        private val TAG = WatchNextView::class.java.name
    }
}
