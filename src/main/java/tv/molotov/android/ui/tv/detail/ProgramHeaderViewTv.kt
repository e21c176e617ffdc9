/*
 * Drives the TV header for a program's detail page, adding live indicators, an availability line,
 * start-over, record and favorite actions to the video header it extends. initViews wires the
 * extra views and creates the favorite binder that bindResponse uses, so it must run first.
 * bindResponse chooses the availability text, decides start-over visibility, then trims line
 * limits to fit. bindUserActions attaches click handlers, and a record click opens an options
 * dialog through a coroutine scope whose jobs are cancelled on detach.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.BannerType
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Program
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.canStartOverWithAction
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.getStartOverAction
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isPast
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.handle
import tv.molotov.model.reponse.DetailResponse
import kotlinx.coroutines.Dispatchers
import unnamed.DurationFormatter
import unnamed.FavoriteButtonViewBinder
import unnamed.LikeLabelResolver
import unnamed.R
import unnamed.UserDataStore
import unnamed.ResourceIds
import unnamed.VideoButtonBinder
import unnamed.doOnFocus
import unnamed.getActivity
import unnamed.setTextOrGone

internal open class ProgramHeaderViewTv(context: Context, attrs: AttributeSet?) :
    VideoDetailHeaderViewTv(context, attrs) {
    /**
     * bindResponse throws if it runs before initViews assigns this.
     */
    private lateinit var favoriteButtonViewBinder: FavoriteButtonViewBinder

    private var liveIcon: ImageView? = null
    protected var tvBtnRecord: TextView? = null
    protected var tvBtnMyFavorite: TextView? = null
    private var tvBtnStartOver: TextView? = null
    private var liveProgress: ProgressBar? = null
    private var tvAvailability: TextView? = null
    private var tvDescription: TextView? = null

    /**
     * Titles longer than this many characters count as long in updateTextLines.
     */
    private val maxTitleLength: Int = 40

    /**
     * These are captured from the views on the first updateTextLines call and serve as the
     * baseline afterwards.
     */
    private var defaultCastingMaxLines: Int? = null
    private var defaultSummaryMaxLines: Int? = null

    override fun createView(context: Context): View {
        return inflate(context, R.layout.view_program_header_tv, this)
    }

    /**
     * Line limits are restored to their initial values on each call before being reduced.
     */
    private fun updateTextLines() {
        val title = tvTitle ?: return
        if (defaultCastingMaxLines == null) defaultCastingMaxLines = tvCasting?.maxLines
        if (defaultSummaryMaxLines == null) defaultSummaryMaxLines = tvSummary?.maxLines
        defaultCastingMaxLines?.let { tvCasting?.maxLines = it }
        defaultSummaryMaxLines?.let { tvSummary?.maxLines = it }
        val isLongTitle = title.text.length > maxTitleLength
        val isStartOverVisible = btnStartOver?.visibility == View.VISIBLE
        // For example, a 50-character title with start-over hidden gives true xor false, so only
        // the casting drops to one line. With start-over also shown, the next branch trims the
        // summary too and hides availability.
        if (isLongTitle xor isStartOverVisible) {
            tvCasting?.maxLines = 1
        }
        if (isLongTitle && isStartOverVisible) {
            tvCasting?.maxLines = 1
            tvSummary?.maxLines = 1
            tvAvailability?.visibility = View.GONE
        }
    }

    override fun initViews(context: Context): View {
        return super.initViews(context).apply {
            liveIcon = findViewById(ResourceIds.LIVE_ICON)
            tvBtnRecord = findViewById(ResourceIds.TV_BTN_RECORD)
            tvBtnMyFavorite = findViewById(ResourceIds.TV_BTN_MY_FAVORITE)
            tvBtnStartOver = findViewById(ResourceIds.TV_BTN_START_OVER)
            liveProgress = findViewById(ResourceIds.LIVE_PROGRESS)
            btnPlay = findViewById(ResourceIds.BTN_PLAY)
            tvAvailability = findViewById(ResourceIds.TV_AVAILABILITY)
            tvDescription = findViewById(ResourceIds.TV_DESCRIPTION)
            // The record button starts hidden. VideoButtonBinder receives it later in
            // bindUserActions.
            btnRecord?.visibility = GONE
            // The cast throws ClassCastException unless the context is an AppCompatActivity.
            favoriteButtonViewBinder = FavoriteButtonViewBinder(
                btnMyFavorite, tvBtnMyFavorite, context as AppCompatActivity, 4
            )
            btnPlay?.doOnFocus(context, tvBtnPlay)
            btnStartOver?.doOnFocus(context, tvBtnStartOver)
            btnMyFavorite?.doOnFocus(context, tvBtnMyFavorite)
            btnRecord?.doOnFocus(context, tvBtnRecord)
        }
    }

    override fun bindResponse(detailResponse: DetailResponse<out BaseContent>) {
        super.bindResponse(detailResponse)

        // The content must be a Program, or this cast throws.
        val program = detailResponse.content as Program

        // The checks run in order. A past program that is not recorded or scheduled shows
        // "available until". A live one hides the line. One with a positive start time shows
        // "starting at". Anything else hides it. A recorded past program falls through to the
        // later checks.
        if (program.isPast() && !UserDataStore.isEpisodeRecordedOrScheduled(program)) {
            val availableUntil = DurationFormatter.formatAvailableUntil(resources, program.video.availableUntilMs)
            tvAvailability?.setTextOrGone("${context.getString(R.string.detail_available_until_label)} $availableUntil")
        } else if (program.isLive(null)) {
            tvAvailability?.visibility = GONE
        } else if (program.getStartAt() > 0) {
            val startingAt = DurationFormatter.formatAvailableFrom(resources, program.getStartAt())
            tvAvailability?.setTextOrGone("${context.getString(R.string.detail_starting_at_label)} $startingAt")
        } else {
            tvAvailability?.visibility = GONE
        }

        // Both views are hidden on every bind so a previous program's start-over state does not
        // linger.
        tvBtnStartOver?.visibility = GONE
        btnStartOver?.visibility = GONE
        if (program.canStartOverWithAction()) {
            val isLive = program.isLive()
            val bannerType = detailResponse.banner?.bannerType
            // A live program under a PAYWALL banner stays hidden. A replay with watch position 0
            // stays hidden, while one at 120000 ms shows the button.
            if ((isLive && bannerType != BannerType.PAYWALL) || (!isLive && program.getWatchPositionMs() > 0)) {
                tvBtnStartOver?.text = LikeLabelResolver.getLabel(ActionRef.START_OVER)
                // The label text is set but kept invisible; unlike GONE, it still takes its layout
                // space.
                tvBtnStartOver?.visibility = View.INVISIBLE
                btnStartOver?.visibility = View.VISIBLE
            }
        }

        program.description?.let { description -> setupSeeMore(description, tvDescription) }

        // This must follow the availability and start-over steps, because it reads the button's
        // visibility and may hide the availability line.
        updateTextLines()

        favoriteButtonViewBinder.bind(program, true)
    }

    override fun bindUserActions(content: VideoContent) {
        super.bindUserActions(content)
        // The cast throws if the hosting activity is not a FragmentActivity.
        val activity = getActivity() as FragmentActivity
        val headerView = this
        // The listener captures the activity, this header and the content, so the companion
        // handler can reach the header's scope and record button.
        val onRecordClickListener =
            View.OnClickListener { view -> onRecordClick(activity, headerView, content, view) }
        btnStartOver?.setOnClickListener { view -> onStartOverClick(content, view) }
        tvBtnRecord?.text = LikeLabelResolver.getLabel(ActionRef.SCHEDULE_RECORD)
        // The label text is set before binding so VideoButtonBinder receives it already filled.
        VideoButtonBinder.bind(content, btnRecord, tvBtnRecord, "detail_header", onRecordClickListener)
    }

    override fun bindVideoContent(content: VideoContent) {
        super.bindVideoContent(content)
        if (content.video.isLive()) {
            liveIcon?.visibility = View.VISIBLE
            liveProgress?.visibility = View.VISIBLE
            // The progress is only updated while the video is live. Otherwise the bar is just
            // hidden and keeps its old value.
            liveProgress?.progress = Videos.getLiveProgress(content)
        } else {
            liveIcon?.visibility = View.GONE
            liveProgress?.visibility = View.GONE
        }
    }

    companion object {
        private fun onRecordClick(
            activity: FragmentActivity,
            headerView: ProgramHeaderViewTv,
            content: VideoContent,
            view: View
        ) {
            // When this check fails, the click ends without opening any dialog.
            if (!canPerformActionOrDisplayProspectDialog(activity)) {
                return
            }
            val fragmentManager = activity.supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            // Any dialog already shown under the same tag is removed in the same transaction that
            // shows the new one, leaving at most one.
            val prevDialog = fragmentManager.findFragmentByTag(TileOptionsDialogFragment.tag)
            prevDialog?.let(ft::remove)
            // Create and show the dialog.
            headerView.coroutineScope.launch(Dispatchers.Main) {
                // Runs in the header's scope on the main thread, so it stops when the view detaches;
                // a null instance shows no dialog.
                TileOptionsDialogFragment.createRecordInstance(activity, content, headerView.btnRecord!!)?.show(
                    ft,
                    TileOptionsDialogFragment.tag
                )
            }
        }

        /**
         * Nothing happens when the content has no start-over action.
         */
        private fun onStartOverClick(content: VideoContent, view: View) {
            content.getStartOverAction()?.handle()
        }
    }

    /**
     * Only its running jobs are cancelled on detach, so later record clicks still launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A launch still pending here is cancelled, so its dialog is never shown.
        coroutineScope.coroutineContext.cancelChildren()
    }
}
