/*
 * A "watch next" card that offers the next episode with a countdown and auto-plays it when the
 * countdown ends. show() stores the episode and callback and fills in the texts.
 * showWithCountdown() or resume() then make the card visible and start the timer. hide() cancels
 * the timer, and dismiss() also marks the card dismissed and tells the callback. When the
 * countdown ends or the user taps watch, switchVideo hides the card, reports the playNext flag to
 * the callback, and clears the episode, which turns most later calls into no-ops. startCountdown
 * never replaces a running timer; only cancelCountdown clears it.
 */
package tv.molotov.android.layout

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
import tv.molotov.android.player.WatchNextHelper
import tv.molotov.model.player.WatchNextEpisode
import unnamed.ResourceIds as R

class WatchNextView : ConstraintLayout {

    lateinit var tvTitle: TextView
    lateinit var tvSubtitle: TextView
    lateinit var ivPoster: ImageView
    private lateinit var vgWatchNext: ViewGroup
    private lateinit var ivBackground: ImageView
    private lateinit var btnWatch: Button

    /**
     * The episode is null before show() and after switchVideo. hide, dismiss and switchVideo do
     * nothing with the callback or timer while it is null.
     */
    private var episode: WatchNextEpisode? = null
    private var callback: WatchNextCallback? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * The flag is set by dismiss() and cleared only by resume(). While it is set,
     * showWithCountdown refuses to show the card.
     */
    private var dismissed: Boolean = false

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        ConstraintLayout.inflate(context, R.layout.layout_watch_next, this)

        vgWatchNext = findViewById(R.id.vg_watch_next)
        ivBackground = findViewById(R.id.iv_background)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivPoster = findViewById(R.id.iv_poster)
        btnWatch = findViewById(R.id.btn_watch)
    }

    fun show(watchNextEpisode: WatchNextEpisode, callback: WatchNextCallback) {
        Logger.debug(TAG, "" + watchNextEpisode.title + " [" + watchNextEpisode.action?.url + ']')
        episode = watchNextEpisode
        this.callback = callback

        tvSubtitle.text = watchNextEpisode.title
        ImageLoader.loadPoster(ivPoster, watchNextEpisode)

        // When duration is null, the title, button label and all click listeners are left unset.
        // The duration is in seconds and also selects the plural form.
        watchNextEpisode.duration?.let {
            tvTitle.text = Html.fromHtml(resources.getQuantityString(R.plurals.title_watch_next, it.toInt(), it))

            btnWatch.text = watchNextEpisode.action?.label
            // Passing false marks the user's explicit choice, while the timer's onFinish passes
            // true.
            val playImmediateClickListener = View.OnClickListener { switchVideo(false) }
            btnWatch.setOnClickListener(playImmediateClickListener)
            vgWatchNext.setOnClickListener(playImmediateClickListener)
            // A tap anywhere else on the card dismisses it. resume() later replaces this handler
            // with one that does nothing.
            setOnClickListener { dismiss() }
        }
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    fun isDismissed(): Boolean {
        return dismissed
    }

    /** Hides the big image and starts the count down. */
    fun showWithCountdown() {
        if (!WatchNextHelper.canShow(episode) || dismissed) return
        ivBackground.visibility = View.GONE

        episode?.let {
            // This return exits showWithCountdown itself, so a null duration also skips the
            // visibility change and the focus request.
            val duration = it.duration ?: return
            // The seconds are converted to milliseconds, so 10 becomes 10,000.
            startCountdown(duration * 1000)
            visibility = View.VISIBLE
        }

        btnWatch.requestFocus()
    }

    /** Shows the big image and resumes the count down. */
    fun resume() {
        if (!WatchNextHelper.canShow(episode)) return

        dismissed = false
        ImageLoader.loadBackground(ivBackground, episode)
        ivBackground.visibility = View.VISIBLE

        episode?.let {
            // If a timer is already running, startCountdown returns early and that timer keeps
            // going. Otherwise, getRemainingTimeMillisIfShowing falls back to the full duration,
            // so the countdown starts over.
            startCountdown(getRemainingTimeMillisIfShowing())
            visibility = View.VISIBLE
        }

        btnWatch.requestFocus()
        // Keeps the view clickable but ignores clicks
        setOnClickListener { }
    }

    fun hide() {
        episode?.let {
            cancelCountdown()
            visibility = View.GONE
        }
    }

    fun dismiss() {
        dismissed = true
        hide()
        // The callback is told about the dismissal only while an episode is set.
        episode?.let { callback?.onDismissed(it) }
    }

    //----------------------------------------------------------------------------------------------
    // Timer
    //----------------------------------------------------------------------------------------------

    private fun startCountdown(millis: Long) {
        // The guard keeps a single timer alive, so repeated show or resume calls never start
        // parallel countdowns.
        if (countDownTimer != null) return

        countDownTimer = object : CountDownTimer(millis, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 9,400 ms left is shown as 9 seconds.
                val secondsUntilFinished = millisUntilFinished / 1000
                tvTitle.text = Html.fromHtml(resources.getQuantityString(R.plurals.title_watch_next, secondsUntilFinished.toInt(), secondsUntilFinished))
            }

            override fun onFinish() {
                // When the countdown expires, the card switches with playNext set to true.
                switchVideo(true)
            }
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        // The field is cleared so that the next startCountdown call can create a new timer.
        countDownTimer = null
    }

    //----------------------------------------------------------------------------------------------
    // Helpers
    //----------------------------------------------------------------------------------------------

    /** returns the remaining duration in milliseconds if the count down is running, full duration else */
    private fun getRemainingTimeMillisIfShowing(): Long {
        val timer = this.countDownTimer
        return if (timer != null) timer.millisLeft
        else getDurationMillis()
    }

    /**
     * A missing episode or duration yields 0 ms.
     */
    private fun getDurationMillis() = (episode?.duration ?: 0L) * 1000

    private fun switchVideo(playNext: Boolean) {
        hide()
        episode?.let { callback?.onSwitchVideo(it, playNext) }
        // The episode is cleared after the callback, so later hide, dismiss or switch calls do not
        // notify again.
        this.episode = null
    }

    companion object {

        private val TAG = WatchNextView::class.java.name
    }
}
