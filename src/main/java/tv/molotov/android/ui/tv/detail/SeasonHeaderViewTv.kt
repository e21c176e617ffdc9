/*
 * Builds the TV detail header for a season on top of the shared video header, adding a start-over
 * row, a favorite label, a record label, a live badge with progress and a "see more" toggle.
 * initViews must run before bindResponse, because it creates the lateinit
 * favoriteButtonViewBinder. bindResponse calls the parent first, and the parent reaches
 * bindUserActions through bindVideoContent when the content is a VideoContent. This class then
 * sets the visibility of its own extra views from the Season.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.BannerType
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Season
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.canStartOverWithAction
import tv.molotov.model.business.getStartOverAction
import tv.molotov.model.business.getWatchPositionMs
import tv.molotov.model.business.isLive
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.handle
import tv.molotov.model.reponse.DetailResponse
import unnamed.R
import unnamed.VideoButtonBinder
import kotlinx.coroutines.Dispatchers
import unnamed.FavoriteButtonViewBinder
import unnamed.doOnFocus
import unnamed.getActivity
import unnamed.LikeLabelResolver

class SeasonHeaderViewTv(context: Context, attrs: AttributeSet?) : VideoDetailHeaderViewTv(context, attrs) {
    private var rootLayout: ConstraintLayout? = null
    private var tvBtnStartOver: TextView? = null
    private var tvMyFavorite : TextView? = null
    protected var tvBtnRecord: TextView? = null
    private var imageLive: ImageView? = null
    private var progressLive: ProgressBar? = null
    private var tvSeeMore : TextView? = null

    /**
     * Created in initViews; bindResponse throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    private lateinit var favoriteButtonViewBinder: FavoriteButtonViewBinder
    /**
     * Runs on the Default dispatcher, but its only use here launches on Main to show the record
     * dialog.
     */
    private val scope: CoroutineScope  = CoroutineScope(Dispatchers.Default)


    override fun createView(context: Context): View {
        return inflate(context, R.layout.view_season_header_tv, this)
    }

    /**
     * Runs the parent lookup first, then looks up btnMyFavorite and btnPlay again by the same ids
     * in this layout. The cast of context to AppCompatActivity throws if the view sits in any
     * other context.
     */
    override fun initViews(context: Context): View {
        super.initViews(context).apply {
            rootLayout = findViewById(R.id.root_layout)
            tvBtnStartOver = findViewById(R.id.tv_btn_start_over)
            tvMyFavorite = findViewById(R.id.tv_my_favorite)
            btnMyFavorite = findViewById(R.id.btn_my_favorite)
            btnPlay = findViewById(R.id.btn_play)
            tvBtnRecord = findViewById(R.id.tv_btn_record)
            imageLive = findViewById(R.id.image_live)
            progressLive = findViewById(R.id.progress_live)
            tvSeeMore = findViewById(R.id.tv_see_more)

            this@SeasonHeaderViewTv.favoriteButtonViewBinder = FavoriteButtonViewBinder(btnMyFavorite, tvMyFavorite, context as AppCompatActivity, 4)

            // The record button starts hidden; in this class only VideoButtonBinder.bind touches
            // it again.
            btnRecord?.isVisible = false
            // Each focus hook pairs an icon button with the text label shown beside it.
            btnPlay?.doOnFocus(context, tvBtnPlay)
            btnStartOver?.doOnFocus(context, tvBtnStartOver)
            btnMyFavorite?.doOnFocus(context, tvMyFavorite)
            btnRecord?.doOnFocus(context, tvBtnRecord)

            return this
        }
    }

    override fun bindResponse(detailResponse: DetailResponse<out BaseContent>) {
        super.bindResponse(detailResponse)

        // Throws ClassCastException if the response carries anything other than a Season.
        val season = detailResponse.content as Season

        // Hidden first so a start-over row from an earlier bind does not stay visible when the
        // conditions below fail.
        rootLayout?.isVisible = false
        if (season.canStartOverWithAction()) {
            val banner = detailResponse.banner

            // Live content can be restarted unless behind a paywall, other content once partly watched
            val canStartOver = if (season.isLive()) {
                banner?.bannerType != BannerType.PAYWALL
            } else {
                // For example, a position of 0 ms keeps the row hidden, while 1 ms shows it.
                season.getWatchPositionMs() > 0
            }

            if (canStartOver) {
                tvBtnStartOver?.text = LikeLabelResolver.getLabel(ActionRef.START_OVER)
                rootLayout?.isVisible = true
            }
        }

        // A null description leaves the see-more view in the state it already had.
        season.description?.let {
            setupSeeMore(it, tvSeeMore)
        }

        favoriteButtonViewBinder.bind(season, true)

        // The live badge and progress bar are shown or hidden together, and progress is only set
        // while live.
        if (season.video.isLive()) {
            imageLive?.isVisible = true
            progressLive?.isVisible = true
            progressLive?.progress = Videos.getLiveProgress(season)
        } else {
            imageLive?.isVisible = false
            progressLive?.isVisible = false
        }
    }

    /**
     * The parent's hook is called first; getActivity() must return a FragmentActivity or the cast
     * throws.
     */
    override fun bindUserActions(content: VideoContent) {
        super.bindUserActions(content)
        val activity = this.getActivity() as FragmentActivity
        val onClick = View.OnClickListener {
            // Users for whom the check fails get the prospect dialog instead, and no transaction
            // is started.
            if (!canPerformActionOrDisplayProspectDialog(activity)) return@OnClickListener
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Any dialog already shown under the same tag is removed in the same transaction, so a
            // repeat tap replaces it instead of stacking a second one.
            activity.supportFragmentManager
                .findFragmentByTag(TileOptionsDialogFragment.tag)?.let { transaction.remove(it) }

            scope.launch(Dispatchers.Main) {
                // The !! throws if btnRecord was not found in the layout, and a null instance
                // means nothing is shown.
                TileOptionsDialogFragment.createRecordInstance(activity, content, btnRecord!!)
                    ?.show(transaction, TileOptionsDialogFragment.tag)
            }
        }

        btnStartOver?.setOnClickListener {
            content.getStartOverAction()?.handle()
        }

        tvBtnRecord?.text = LikeLabelResolver.getLabel(ActionRef.SCHEDULE_RECORD)
        // The record listener is handed to VideoButtonBinder rather than set on btnRecord
        // directly.
        VideoButtonBinder.bind(content, btnRecord, tvBtnRecord, "detail_header", onClick)
    }
}
