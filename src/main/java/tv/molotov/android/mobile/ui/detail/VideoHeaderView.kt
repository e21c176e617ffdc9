/*
 * Renders the header of a video detail screen in two passes: `showTile` fills poster and texts
 * from a lightweight `Tile`, then `showHeader` rebinds them from the full `VideoHeader` and adds
 * the air-date label, play state, lock badge, like/record buttons, friends and ratings.
 * `bindViews` must run before either pass, because every view field is `lateinit` and only
 * assigned there. `showHeader` drives the rest in order: `bindPlayState`, then
 * `bindLikeAndRecord`, then friends and ratings, and finally it hides `loader`. The loader is
 * shared state between the passes: `showTile` hides it only when `App.hideHeaderLoader` is set.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tv.molotov.android.App
import tv.molotov.android.action.ActionBinder
import tv.molotov.android.data.RecordingStore
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.layout.RatingsView
import tv.molotov.android.layout.RecommendedFriends
import tv.molotov.android.toolbox.BookmarkToolbox
import tv.molotov.android.utils.DateFormatter
import tv.molotov.android.utils.bindHeartAndBookmark
import tv.molotov.android.utils.setTextOrGone
import tv.molotov.app.R
import tv.molotov.model.getPlayBtnListener
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.Videos
import tv.molotov.model.business.casting
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.isAvailable
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isPast
import tv.molotov.model.business.startAt
import tv.molotov.model.reponse.VideoHeader
import tv.molotov.model.response.FriendsBlock
import tv.molotov.model.response.RatingItem

class VideoHeaderView : BaseHeaderView<VideoHeader>
{

    private lateinit var ivPoster: ImageView
    private lateinit var ivLock: ImageView
    private lateinit var ivLive: ImageView

    private lateinit var tvTitleAirDate: TextView
    private lateinit var tvAirDate: TextView
    private lateinit var tvCasting: TextView
    private lateinit var ivBookmark: ImageView
    private lateinit var ivHeart: ImageView
    private lateinit var btnRecord: Button
    private lateinit var btnLike: View
    private lateinit var progress: ProgressBar

    private lateinit var recommendedFriends: RecommendedFriends
    private lateinit var ratingsView: RatingsView

    private lateinit var btnPlay: FloatingActionButton


    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    override fun inflateLayout(context: Context): View
    {
        // Passing `this` as root attaches the inflated layout to this view, so the returned view
        // is this header itself.
        val view = View.inflate(context, R.layout.layout_program_header, this)

        return view
    }

    override fun bindViews(context: Context): View
    {
        // `loader` is looked up under `android.R.id.progress` and is a different view from
        // `progress` (`R.id.video_progress`), which shows live playback progress.
        val view = super.bindViews(context)

        loader = view.findViewById(android.R.id.progress)
        ivPoster = view.findViewById(R.id.iv_poster)

        ivLock = view.findViewById(R.id.iv_lock)
        ivLive = view.findViewById(R.id.iv_live)

        ivHeart = view.findViewById(R.id.iv_heart)
        ivBookmark = view.findViewById(R.id.iv_bookmark)

        tvAirDate = view.findViewById(R.id.tv_air_date)
        tvTitleAirDate = view.findViewById(R.id.tv_title_air_date)
        tvCasting = view.findViewById(R.id.tv_casting)

        btnPlay = view.findViewById(R.id.btn_play)
        btnRecord = view.findViewById(R.id.btn_record)
        btnLike = view.findViewById(R.id.btn_like)

        progress = view.findViewById(R.id.video_progress)

        recommendedFriends = view.findViewById(R.id.friend_program_header)
        ratingsView = view.findViewById(R.id.rating_program_header)

        return view
    }

    override fun showTile(tile: Tile)
    {
        // `showHeader` later overwrites the poster, title, subtitle and synopsis set here, so this
        // pass only needs to be good enough to show while the full header loads.
        super.showTile(tile)

        ImageLoader.load(ivPoster, tile)
        tvTitle.text = tile.title

        tvSubtitle.setTextOrGone(tile.subtitle)
        tvSynopsis.setTextOrGone(tile.description)

        bindTile(tile)

        // Unless the flag is set, the loader stays visible until `showHeader` runs.
        if (App.hideHeaderLoader)
        {
            loader.visibility = View.GONE
        }
    }

    override fun showHeader(detailHeader: VideoHeader)
    {
        super.showHeader(detailHeader)

        tvCasting.setTextOrGone(detailHeader.editorial.casting)

        // The cast throws `ClassCastException` if the header's content is any other type.
        val video = detailHeader.content as VideoContent
        ImageLoader.load(ivPoster, video)
        video.bindHeartAndBookmark(ivBookmark, ivHeart)
        tvTitle.text = video.title
        tvSubtitle.setTextOrGone(video.subtitle)
        tvSynopsis.setTextOrGone(video.description)

        // Three cases: a past, unrecorded video shows the catch-up label and its availability end;
        // a live video hides both date views; anything else shows the air label and start time.
        if (video.isPast() && !RecordingStore.isRecorded(video))
        {
            tvTitleAirDate.text = context.getString(R.string.title_catchup)
            tvAirDate.text = DateFormatter.formatAvailableUntil(resources, video.video.availableUntilMs)
        }
        else if (video.isLive(null))
        {
            tvTitleAirDate.visibility = View.INVISIBLE
            tvAirDate.visibility = View.INVISIBLE
            // Clearing the text matters for the `isNotBlank` check below, which would otherwise
            // re-show a date left over from a previous bind.
            tvAirDate.text = ""
        }
        else
        {
            tvTitleAirDate.text = context.getString(R.string.title_air)
            tvAirDate.text = DateFormatter.formatAirDate(resources, video.startAt)
        }

        // This restores visibility after a live bind hid the views; if the formatter returns blank
        // text, the views keep whatever visibility they already had.
        if (tvAirDate.text.isNotBlank())
        {
            tvTitleAirDate.visibility = View.VISIBLE
            tvAirDate.visibility = View.VISIBLE
        }

        bindPlayState(video)

        showFriends(detailHeader.friends)
        showRatings(detailHeader.ratings)

        loader.visibility = View.GONE
    }

    private fun bindPlayState(video: VideoContent)
    {
        val videoData = video.video
        val res = resources

        // Play button is only shown when there is a video to play
        if (videoData == null)
        {
            btnPlay.b()
        }
        else
        {
            btnPlay.d()
        }

        val live = videoData.isLive(null)

        // The poster and the play button share one listener, so tapping the poster behaves exactly
        // like pressing play.
        val playBtnListener = getPlayBtnListener(video)

        ivPoster.setOnClickListener(playBtnListener)
        btnPlay.setOnClickListener(playBtnListener)

        // Live is checked first, so a live video gets the play-now icon even if it is also past or
        // available; every branch enables the button, and only the icon differs.
        when
        {
            live ->
            {
                btnPlay.setImageResource(R.drawable.ic_play_now)
                btnPlay.isEnabled = true

                // The progress value is only refreshed in the live case; in other cases the bar is
                // hidden below.
                progress.progress = Videos.getLiveProgress(videoData)
            }
            videoData.isPast() || videoData.isAvailable() ->
            {
                btnPlay.setImageResource(R.drawable.ic_play_replay)
                btnPlay.isEnabled = true
            }
            else ->
            {
                btnPlay.setImageResource(R.drawable.ic_play_later)
                btnPlay.isEnabled = true
            }
        }

        // The progress bar and the live badge are always shown or hidden together.
        val liveProgressVisibility = if (live) View.VISIBLE else View.GONE

        progress.visibility = liveProgressVisibility
        ivLive.visibility = liveProgressVisibility

        // The lock gets a small bottom padding only when the live views are shown; otherwise it is
        // reset to 0, so a view rebound from live to non-live does not keep the padding.
        val ivLockPaddingBottom = if (live) res.getDimensionPixelSize(R.dimen.spacing_small) else 0
        ivLock.setPaddingRelative(0, 0, 0, ivLockPaddingBottom)

        // Lock takes precedence over unavailable: a video matching both shows only the lock icon.
        when
        {
            video.displayLock() ->
            {
                ivLock.setImageResource(R.drawable.ic_lock_yellow)
                ivLock.visibility = View.VISIBLE
            }
            video.displayUnavailable() ->
            {
                ivLock.setImageResource(R.drawable.ic_warning_yellow)
                ivLock.visibility = View.VISIBLE
            }
            else -> ivLock.visibility = View.GONE
        }

        bindLikeAndRecord(video)
    }

    private fun bindLikeAndRecord(data: VideoContent)
    {
        // When `fragmentActivity` is null, neither the like button nor the record button is bound.
        val activity = fragmentActivity ?: return

        BookmarkToolbox.bindLikeButton(activity, data, btnLike)

        val recordListener = RecordListener(this, activity, data)

        // The record action is only attached when the button is enabled at bind time; a disabled
        // button gets no record binding from this method.
        if (btnRecord.isEnabled)
        {
            ActionBinder.bind(data, btnRecord, "detail_header", recordListener)
        }
    }

    private fun showFriends(friendsBlock: FriendsBlock)
    {
        // The whole `FriendsBlock` is handed over as-is; `recommendedFriends` decides what to
        // display from it.
        recommendedFriends.bind(friendsBlock)
    }

    private fun showRatings(ratings: List<RatingItem>)
    {
        // Ratings are applied by assigning the `ratings` property rather than through a method
        // call.
        ratingsView.ratings = ratings
    }

    companion object
    {

        // Gives the record listener access to the record button
        @JvmStatic
        fun getRecordButton(view: VideoHeaderView): Button
        {
            return view.btnRecord
        }
    }
}
