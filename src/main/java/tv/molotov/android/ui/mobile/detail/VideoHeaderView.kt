/*
 * Renders the detail-page header for a video: poster, title, subtitle, synopsis, casting, air or
 * availability dates, ratings, and the play, record, like and favorite controls. initViews must
 * run before any binding, since it resolves every lateinit view and builds the favorite binder.
 * Two entry points fill the header: show takes a Tile and bindDetailHeader takes a full
 * VideoHeader. Both go through bindPlayState, which sets the play button, live progress and lock
 * badge, then calls bindUserActions to wire like and record. Tapping record reaches the
 * companion's onRecordClicked, which opens the record options dialog anchored on this header's
 * record button.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.App
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.android.layout.RatingsView
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.canPerformActionOrDisplayProspectDialog
import tv.molotov.model.canPlay
import tv.molotov.model.getPlayBtnListener
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getCasting
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.isAvailable
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isPast
import tv.molotov.model.reponse.VideoHeader
import tv.molotov.model.response.RatingItem
import kotlinx.coroutines.Dispatchers
import unnamed.DurationFormatter
import unnamed.FavoriteButtonViewBinder
import org.koin.core.component.KoinComponent
import unnamed.LikeButtonBinder
import unnamed.R
import unnamed.ResourceIds
import unnamed.UserDataStore
import unnamed.VideoButtonBinder
import unnamed.loadImage
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone
import unnamed.updateHeartVisibility

@StabilityInferred(parameters = 0)
class VideoHeaderView constructor(
    context: Context, 
    attrs: AttributeSet?
) : DetailTemplateHeaderView<VideoHeader>(context, attrs), KoinComponent {

    /**
     * Every lateinit view here is assigned in initViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivPoster: ImageView
    private lateinit var ivLock: ImageView
    private lateinit var ivLive: ImageView
    private lateinit var tvTitleAirDate: TextView
    private lateinit var tvAirDate: TextView
    private lateinit var tvCasting: TextView
    private lateinit var btnRecord: Button
    private lateinit var btnLike: View
    private lateinit var btnFavorite: Button
    private lateinit var progress: ProgressBar
    private lateinit var ratingsView: RatingsView

    private lateinit var btnPlay: FloatingActionButton
    private lateinit var ivBookmark: ImageView
    private lateinit var ivHeart: ImageView
    /**
     * Created in initViews with the hosting activity as lifecycle owner; it is bound to content
     * only when bindDetailHeader receives action 0.
     */
    private lateinit var favoriteButtonViewBinder: FavoriteButtonViewBinder

    private fun bindRatings(ratings: List<RatingItem>?) {
        ratingsView.setRatings(ratings)
    }

    /**
     * Wires the like and record controls; without a FragmentActivity host it returns early and
     * leaves both buttons unbound.
     */
    private fun bindUserActions(content: VideoContent) {
        val activity = fragmentActivity
        
        if (activity == null) {
            return
        }
        
    
        LikeButtonBinder.bindLikeButtonSimple(
            activity,
            content,
            btnLike,
            false
        )
        
        // Bind record button
        val multiEpisodeCallback = View.OnClickListener { v ->
            onRecordClicked(activity, content, this, v)
        }
        
        // The record binder runs only while the button is enabled; its click handler passes this
        // header along so the options dialog can anchor on btnRecord.
        if (btnRecord.isEnabled) {
            VideoButtonBinder.bind(
                btnRecord,
                content,
                "detail_header",
                multiEpisodeCallback
            )
        }
    }

    /**
     * Sets the play icon and enabled state, the live progress and the lock badge from the content,
     * then binds user actions last.
     */
    private fun bindPlayState(content: VideoContent) {
        val video = content.video
        
        if (video == null) {
            btnPlay.hide()
        } else {
            btnPlay.show()
        }
        
        val isLive = video.isLive(null)
        val playListener = content.getPlayBtnListener()
        
        ivPoster.setOnClickListener(playListener)
        btnPlay.setOnClickListener(playListener)

        // Live is tested first, so live content gets the active play icon and a live progress
        // value even when canPlay is false. Example: a past, available but unplayable video falls
        // to the next branch, which shows the disabled-look icon while the button stays enabled
        // and still calls the play listener.
        if (isLive || content.canPlay()) {
            btnPlay.setImageResource(R.drawable.ic_action_play)
            btnPlay.isEnabled = true
            progress.progress = Videos.getLiveProgress(video)
        } else if (video.isPast() || video.isAvailable()) {
            btnPlay.setImageResource(R.drawable.ic_play_disabled)
            btnPlay.isEnabled = true
        } else {
            // Not live, not playable, not past and not available: the button is disabled.
            btnPlay.setImageResource(R.drawable.ic_unavailable)
            btnPlay.isEnabled = false
        }

        progress.visibility = if (isLive) View.VISIBLE else View.GONE
        ivLive.visibility = if (isLive) View.VISIBLE else View.GONE
        
        // Live content adds spacing_x_small bottom padding under the lock icon; otherwise the
        // padding is set back to zero.
        ivLock.setPaddingRelative(0, 0, 0, if (isLive) resources.getDimensionPixelSize(R.dimen.spacing_x_small) else 0)
        
        // The lock icon takes priority over the unavailable badge; with neither, the view is
        // removed from layout.
        if (content.displayLock()) {
            ivLock.setImageResource(R.drawable.ic_lock)
            ivLock.visibility = VISIBLE
        } else if (content.displayUnavailable()) {
            ivLock.setImageResource(R.drawable.unavailable)
            ivLock.visibility = VISIBLE
        } else {
            ivLock.visibility = GONE
        }
        
        bindUserActions(content)
    }

    /**
     * Fills the header from a Tile; the loader is hidden only once App.ready is true, whereas
     * bindDetailHeader always hides it.
     */
    override fun show(tile: Tile) {
        super.show(tile)
        ivPoster.loadImage(tile.getUrl("poster_with_channel"))
        tvTitle.text = tile.title
        tvSubtitle.setSpannedTextOrGone(tile.getSubtitle())
        tvSynopsis.setTextOrGone(tile.description)
        bindPlayState(tile)
        if (App.ready) {
            loader.visibility = View.GONE
        }
    }

    override fun createContentView(context: Context): View {
        // Passing this as root attaches the layout inside the header, and View.inflate then
        // returns this view rather than the layout's own root.
        return View.inflate(context, R.layout.view_video_header, this)
    }

    override fun initViews(context: Context): View {
        val view = super.initViews(context)
        
        // Each lookup uses !!, so a layout missing any of these ids fails here with
        // NullPointerException rather than later during binding.
        loader = view.findViewById<View>(android.R.id.progress)!!
        ivPoster = view.findViewById(ResourceIds.posterImage)!!
        ivLock = view.findViewById(ResourceIds.lockImage)!!
        ivLive = view.findViewById(ResourceIds.liveImage)!!
        ivHeart = view.findViewById(ResourceIds.heartImage)!!
        ivBookmark = view.findViewById(ResourceIds.bookmarkImage)!!
        tvAirDate = view.findViewById(ResourceIds.airDateText)!!
        tvTitleAirDate = view.findViewById(ResourceIds.airDateTitleText)!!
        tvCasting = view.findViewById(ResourceIds.castingText)!!
        btnPlay = view.findViewById(ResourceIds.playButton)!!
        btnRecord = view.findViewById(ResourceIds.recordButton)!!
        btnLike = view.findViewById(ResourceIds.likeButton)!!
        btnFavorite = view.findViewById(ResourceIds.favoriteButton)!!
        progress = view.findViewById(ResourceIds.liveProgress)!!
        ratingsView = view.findViewById(ResourceIds.ratingsView)!!
        
        // The cast requires the header to be created with an AppCompatActivity context; any other
        // context throws ClassCastException.
        favoriteButtonViewBinder = FavoriteButtonViewBinder(btnFavorite, lifecycleOwner = context as AppCompatActivity)
        
        return view
    }

    /**
     * Binds the full header: the base class receives the record callbacks and action, then this
     * class fills the video-specific fields. detailHeader.content must be a VideoContent, or the
     * cast below throws.
     */
    fun bindDetailHeader(
        detailHeader: VideoHeader,
        onRecordSuccess: (op: RecordOp) -> Unit,
        onRecordError: (error: String?) -> Unit,
        action: Int
    ) {
        super.bind(detailHeader, onRecordSuccess, onRecordError, action)
        tvCasting.setTextOrGone(detailHeader.editorial?.getCasting())
        
        val content = detailHeader.content as VideoContent
        val video = content.video
        
        ivPoster.loadImage(content.getUrl("poster_with_channel"))
        updateHeartVisibility(content, ivBookmark, ivHeart)
        tvTitle.text = content.title
        tvSubtitle.setSpannedTextOrGone(content.getSubtitle())
        tvSynopsis.setTextOrGone(content.description)
        
        when {
            // Branch order matters: a past video that is neither recorded nor scheduled shows when
            // its availability ends, and a live one hides both date labels. Everything else,
            // including a past but recorded video, shows its start as the air date.
            content.isPast() && !UserDataStore.isEpisodeRecordedOrScheduled(content) -> {
                tvTitleAirDate.text = context.getString(R.string.detail_available_until_label)
                tvAirDate.text = DurationFormatter.formatAvailableUntil(resources, video.getAvailableUntilMs())
            }
            content.isLive(null) -> {
                tvTitleAirDate.visibility = View.INVISIBLE
                tvAirDate.visibility = View.INVISIBLE
                tvAirDate.text = ""
            }
            else -> {
                tvTitleAirDate.text = context.getString(R.string.detail_air_date_title)
                tvAirDate.text = DurationFormatter.formatAvailableFrom(resources, content.getStartAt())
            }
        }
        
        // Non-blank text makes both labels visible again; the live branch sets empty text, so its
        // labels stay invisible.
        if (!tvAirDate.text.isBlank()) {
            tvTitleAirDate.visibility = View.VISIBLE
            tvAirDate.visibility = View.VISIBLE
        }

        bindPlayState(content)
        
        bindRatings(detailHeader.ratings)
        loader.visibility = View.GONE
        
        // Favorite state is bound only for action 0; any other action leaves the favorite binder
        // untouched.
        if (action == 0) {
            favoriteButtonViewBinder.bind(content, true)
        }
    }

    companion object {

        /**
         * Opens the record options dialog for the content, unless
         * canPerformActionOrDisplayProspectDialog returns false.
         */
        private fun onRecordClicked(
            activity: FragmentActivity,
            content: VideoContent,
            headerView: VideoHeaderView,
            view: View
        ) {
            if (!canPerformActionOrDisplayProspectDialog(activity)) {
                return
            }
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // A dialog already registered under the same tag is removed in the same transaction
            // that shows the new one, so at most one instance sits under that tag.
            val savedFragment = activity.supportFragmentManager.findFragmentByTag(TileOptionsDialogFragment.tag)
            if (savedFragment != null) {
                fragmentTransaction.remove(savedFragment)
            }

            CoroutineScope(Dispatchers.Main).launch {
                val fragment = TileOptionsDialogFragment.createRecordInstance(
                    activity,
                    content,
                    headerView.btnRecord
                )
                // A null instance means no dialog is shown.
                if (fragment != null) {
                    fragment.show(fragmentTransaction, TileOptionsDialogFragment.tag)
                }
            }
        }
    }
}
