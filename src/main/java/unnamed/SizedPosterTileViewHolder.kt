/*
 * Sizes poster tiles to a seventh of the screen width, with a height taken from a fixed ratio, and
 * then wires their clicks. bindTileWrapper runs the base binding, applies the size, adds extra
 * height and a title for title-format tiles, and chooses a click handler based on whether the tile
 * offers a navigation action.
 */
package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import tv.molotov.model.business.getOnClickActions
import tv.molotov.model.business.onClick
import tv.molotov.model.tracking.TrackPage

/**
 * Manages the sizing and click handling of tiles with a fixed width-to-height ratio.
 */
class SizedPosterTileViewHolder(
    private val hideController: () -> Unit,
    private val onClickAction: () -> Unit,
    private val parent: ViewGroup,
    page: TrackPage,
) : PosterTileViewHolder(parent, page) {

    /**
     * Divides the screen width by seven; a 1080 px wide screen gives about 154 px.
     */
    private fun computeTileWidth() =
        parent.context.getScreenWidth() / DEFAULT_TILE_SIZES_COUNT

    private fun applyTileSize(tileWrapper: TileItem, w: Int, h: Int) {
        val params = itemView.layoutParams
        // Title-format tiles get 32 dp of extra height, converted to pixels for the display
        // density.
        val extraHeight = if (tileWrapper.hasTitleFormat) HEIGHT_OFFSET.dpToPx().toInt() else 0
        params.width = w
        params.height = h + extraHeight
        itemView.layoutParams = params
    }

    private val TileItem.hasTitleFormat: Boolean
        get() = this.sectionContext?.titleFormat?.let { it == "title" } ?: false

    private fun Float.dpToPx() =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, itemView.resources.displayMetrics)

    /**
     * RATIO is below one, so the tile is taller than it is wide: 154 / 0.76 ≈ 202.6, which is
     * truncated to 202 px.
     */
    private fun computeTileHeight(): Int =
        (computeTileWidth() / RATIO).toInt()

    override fun bindTileWrapper(tileWrapper: TileItem) {
        super.bindTileWrapper(tileWrapper)
        applyTileSize(
            tileWrapper,
            w = computeTileWidth(),
            h = computeTileHeight()
        )
        val tile = tileWrapper.tile
        // Null when the tile is null; only true counts as having a navigation action.
        val hasNavigationCta = tile?.getOnClickActions()?.map { it.type }?.contains("navigation")
        // A tile with a navigation action runs its click action and then finishes the hosting
        // activity.
        if (tile != null && hasNavigationCta == true) itemView.setOnClickListener {
            tile.onClick(itemView.getActivity())
            itemView.getActivity().finish()
        }
        else itemView.setOnClickListener {
            tile.onClick(itemView.getActivity())
            hideController()
            onClickAction()
        }
        val sectionContext = tileWrapper.sectionContext
        // The title is bound only for title-format tiles that have both a tile and a section
        // context.
        if (tile != null && sectionContext != null && tileWrapper.hasTitleFormat) {
            bindTitle(tile, sectionContext)
        }
    }

    companion object {
        private const val RATIO = 0.76f
        private const val DEFAULT_TILE_SIZES_COUNT = 7
        private const val HEIGHT_OFFSET = 32f
    }
}
