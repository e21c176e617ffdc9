/*
 * Shows the header of a season detail screen, in the same way as the program header but with its
 * own layout. `createRootView` assigns the inherited view fields that both bind methods then fill.
 * `bindDetail` treats the content as a `Season` and computes no air date itself; it only reveals
 * the date views if `tvAirDate` already holds text. `bindTile` binds a preview and makes the view
 * visible but leaves the loader alone, so the loader stays up until `bindDetail` hides it.
 */
package tv.molotov.android.mobile.ui.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.utils.OverlayUtils
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Season
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.displayContentRating
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.app.R as AppResources

class SeasonHeaderView: BaseHeaderView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun inflateLayout(context: Context): View {
        // Inflates `layout_season_header` with this view as parent.
        return View.inflate(context, AppResources.layout.layout_season_header, this)
    }

    override fun createRootView(context: Context): View {
        // The ids below must exist in the season layout, because both bind methods write through
        // these fields.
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
        // Throws a `ClassCastException` if the header content is not a `Season`.
        val season = detailHeader.content as Season

        ImageLoader.load(ivPoster, season)

        val title = season.title
        tvTitle.text = title

        val subtitle = season.subtitle
        tvSubtitle.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        tvSubtitle.text = subtitle

        // The season is used as `VideoContent` both for the rating and for `bindVideoContent`
        // below.
        val content = season as VideoContent
        content.displayContentRating(tvTitle)

        val description = season.description
        tvSynopsis.visibility = if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
        tvSynopsis.text = description

        // No date is set in this method, so the views are shown only when `tvAirDate` text was set
        // elsewhere beforehand.
        if (!TextUtils.isEmpty(tvAirDate.text)) {
            tvTitleAirDate.visibility = View.VISIBLE
            tvAirDate.visibility = View.VISIBLE
        }

        bindVideoContent(season)

        // The loader is hidden only once the full season detail is bound.
        loader.visibility = View.GONE
    }

    override fun bindTile(tile: Tile) {
        ImageLoader.load(ivPoster, tile)

        val title = tile.title
        tvTitle.text = title

        // Combines the editorial text and the tile subtitle into the displayed subtitle.
        val subtitle = OverlayUtils.buildSubtitle(tile.getEditorial(), tile.subtitle)

        tvSubtitle.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        tvSubtitle.text = subtitle

        val description = tile.description
        tvSynopsis.visibility = if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE
        tvSynopsis.text = description

        val content = tile as VideoContent
        content.displayContentRating(tvTitle)
        bindVideoContent(content)
        // The header is shown here while the loader keeps its current visibility.
        visibility = View.VISIBLE
    }
}
