/*
 * Shows the header of a program detail screen. It binds either a full `DetailHeader` or a lighter
 * `Tile` into view fields inherited from `BaseHeaderView`. `createRootView` must assign those
 * fields before either bind method writes to them. `bindDetail` casts the content to `Program` and
 * `VideoContent` and picks one of three air-date displays: catch-up expiry, hidden while live, or
 * scheduled air date. Both bind paths finish with `bindVideoContent`, but only the detail path
 * always hides the loader.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import tv.molotov.android.App
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.utils.DateFormatter
import tv.molotov.android.utils.OverlayUtils
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Program
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.displayContentRating
import tv.molotov.model.business.getStartAt
import tv.molotov.model.business.isLive
import tv.molotov.model.business.isPast
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.app.R as AppResources
import unnamed.ContentChecks

/**
 * A detail view
 */
class ProgramHeaderView : BaseHeaderView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Inflates with this view as parent, so the header layout's children are attached directly to
     * it.
     */
    override fun inflateLayout(context: Context): View {
        return View.inflate(context, AppResources.layout.layout_program_header, this)
    }

    override fun createRootView(context: Context): View {
        // The base view is created first, and each inherited field is then looked up inside it by
        // id.
        val view = super.createRootView(context)
        loader = view.findViewById(android.R.id.progress)
        ivPoster = view.findViewById(AppResources.id.iv_poster)
        ivLock = view.findViewById(AppResources.id.iv_lock)
        ivLive = view.findViewById(AppResources.id.iv_live)
        tvAirDate = view.findViewById(AppResources.id.tv_air_date)
        tvTitleAirDate = view.findViewById(AppResources.id.tv_title_air_date)
        btnPlay = view.findViewById(AppResources.id.btn_play)
        btnRecord = view.findViewById(AppResources.id.btn_record)
        btnLike = view.findViewById(AppResources.id.btn_like)
        progress = view.findViewById(AppResources.id.video_progress)
        return view
    }

    override fun bindDetail(detailHeader: DetailHeader<BaseContent>) {
        super.bindDetail(detailHeader)

        // Throws a `ClassCastException` if the header content is not a `Program`.
        val program = detailHeader.content as Program

        ImageLoader.load(ivPoster, program)

        val title = program.title
        tvTitle.text = title

        val subtitle = program.subtitle
        // `GONE` rather than `INVISIBLE`, so an empty subtitle leaves no gap in the layout.
        tvSubtitle.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        tvSubtitle.text = subtitle

        val content = program as VideoContent
        // The content rating is drawn on the title view, so it must come after the title text is
        // set.
        content.displayContentRating(tvTitle)

        val description = program.description
        tvSynopsis.visibility = if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
        tvSynopsis.text = description

        // Past content that is still available shows the catch-up label and its expiry, computed
        // from `video.availableUntilMs`.
        if (content.isPast() && !ContentChecks.isUnavailable(content)) {
            tvTitleAirDate.text = context.getString(AppResources.string.title_catchup)
            val video = program.video
            val text = DateFormatter.formatAvailableUntil(resources, video.availableUntilMs)
            tvAirDate.text = text
        } else if (content.isLive(null)) {
            tvTitleAirDate.visibility = View.INVISIBLE
            tvAirDate.visibility = View.INVISIBLE
        } else {
            // All remaining cases, such as upcoming content or past content that is unavailable,
            // show the air label with the start time.
            tvTitleAirDate.text = context.getString(AppResources.string.title_air)
            val text = DateFormatter.formatAirDate(resources, content.getStartAt())
            tvAirDate.text = text
        }
        // Runs after all three branches: any non-empty date text makes both views visible, undoing
        // an earlier hide.
        if (!TextUtils.isEmpty(tvAirDate.text)) {
            tvTitleAirDate.visibility = View.VISIBLE
            tvAirDate.visibility = View.VISIBLE
        }

        bindVideoContent(content)

        // The loader is hidden only after every field from the full detail has been bound.
        loader.visibility = View.GONE
    }

    override fun bindTile(tile: Tile) {
        ImageLoader.load(ivPoster, tile)

        val title = tile.title
        tvTitle.text = title

        // The tile subtitle combines the editorial text with the plain subtitle through
        // `OverlayUtils`, unlike `bindDetail`, which uses `subtitle` alone.
        val subtitle = OverlayUtils.buildSubtitle(tile.getEditorial(), tile.subtitle)
        tvSubtitle.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        tvSubtitle.text = subtitle

        val description = tile.description
        tvSynopsis.visibility = if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
        tvSynopsis.text = description

        // Throws if the tile is not a `VideoContent`.
        val content = tile as VideoContent
        content.displayContentRating(tvTitle)
        bindVideoContent(content)
        // The header becomes visible as soon as tile data is shown, before any full detail
        // arrives.
        visibility = View.VISIBLE
        // The loader is hidden here only when `App.shouldHideLoader` is set; otherwise it stays up
        // until `bindDetail` hides it.
        if (App.shouldHideLoader) loader.visibility = View.GONE
    }

}
