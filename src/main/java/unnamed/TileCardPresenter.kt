/*
 * Binds a tile card inside a leanback row. bindTileItem is the entry point: it sizes the image
 * from the screen dimensions, then branches on the tile type. A see_more tile becomes a see-all
 * placeholder. Any other tile gets its poster, shared details, title, subtitle and a long-press
 * option dialog. The same holder may be bound to either kind in turn, so the placeholder path
 * hides the detail views and clears the long-press listener, and the tile path makes the title and
 * subtitle visible again. CardPresenter creates these holders for the row.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.leanback.widget.Presenter

import tv.molotov.android.component.OptionDialogManager
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.model.TileWrapperTv
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.getEditorialSubtitle
import tv.molotov.model.business.getEpisodeTitle
import tv.molotov.model.business.getSubtitleStr
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

class TileCardPresenter constructor(parent: ViewGroup) :
    TileViewHolder(parent, R.layout.tv_tile_card) {
    private fun bindTile(
        tile: Tile?,
        section: TileSection,
        page: TrackPage?,
    ) {
        val imageBundle = tile?.imageBundle

        // poster view
        if (section.context.displayType == "landscape"
            && imageBundle != null && imageBundle.containsKey("landscape")
        ) {
            posterImage.loadImage(tile.getUrl("landscape"))
        } else {
            posterImage.loadImage(tile.getUrl("snapshot"))
        }

        // bind details
        val context = section.context
        val resources = view.resources
        // A null tile fails here at the latest.
        bind(resources, tile!!, context)
        bindTileDetails(resources, tile, context)

        view.setOnLongClickListener {
            val activity = ActivityUtils.getActivity(view) as AppCompatActivity
            OptionDialogManager.openOptionDialog(
                activity, flagImage, tile, section, page!!
            )
            true
        }
    }

    private fun resetViews() {
        durationView?.setTextOrInvisible(LikeLabelResolver.getLabel(ActionRef.SEE_ALL))
        posterImage.setImageResource(R.drawable.ic_see_all)
        logoImage.visibility = View.GONE
        liveBadgeImage.visibility = View.GONE
        lockImage.visibility = View.GONE
        flagImage.visibility = View.GONE
        progressBar.visibility = View.GONE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        view.setOnLongClickListener(null)
    }

    private fun bindTileDetails(res: Resources, tile: VideoContent, sectionContext: SectionContext) {
        titleView.text = tile.getTitle()
        titleView.visibility = View.VISIBLE

        // Episodes take the editorial episode title, or an empty string when the content is not a
        // Tile or has no such title; other types use their subtitle string.
        var subtitle = if (tile.type == "episode") {
            (tile as? Tile)?.editorial?.getEpisodeTitle() ?: ""
        } else {
            tile.getSubtitleStr()
        }

        // An empty subtitle from either branch, such as an episode without an editorial title,
        // falls back to the editorial subtitle for this section.
        if (subtitle.isEmpty()) {
            subtitle = getEditorialSubtitle(tile as? Tile, res, sectionContext)
        }
        subtitleView.text = subtitle
        subtitleView.visibility = View.VISIBLE
    }

    override fun bindContent(content: VideoContent) {
        flagImage.updateRecordIcon(content)
    }

    fun bind(tileWrapperTv: TileWrapperTv) {
        bindTileItem(tileWrapperTv.tile, tileWrapperTv.section, tileWrapperTv.page)
    }

    fun bindTileItem(tile: Tile?, section: TileSection, page: TrackPage?) {
        setImageSize(DimensUtils.screenWidth(view.context), DimensUtils.screenHeight(view.context))
        if ("see_more" == tile?.type) {
            resetViews()
        } else {
            this.bindTile(tile, section, page)
        }
    }

    class CardPresenter : TileTvPresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            return TileCardPresenter(parent)
        }
    }

    companion object {
        private val TAG = TileCardPresenter::class.java.simpleName
    }
}
