/*
 * Pairs a tile with its section and tracking page, works out the tile's row item type once at
 * construction and maps that type to the Leanback Presenter that draws it. The section decides the
 * type: a section that displays as empty always gives EMPTY_TEXT, and otherwise the
 * SectionContext.getItemType extension chooses from the context and the tile.
 */
package tv.molotov.model

import androidx.leanback.widget.Presenter
import tv.molotov.android.component.tv.row.ItemType
import tv.molotov.model.business.Tile
import tv.molotov.model.business.displayEmptySection
import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage
import unnamed.ChannelPresenter
import unnamed.FolderPresenter
import unnamed.ItemPresenter
import unnamed.NotificationPresenter
import unnamed.PaywallBannerPresenter
import unnamed.PersonPresenter
import unnamed.ProgramPresenter
import unnamed.TextItemPresenter
import unnamed.TagPresenter
import unnamed.TileCardPresenter
import unnamed.LargeHeaderPresenter
import unnamed.TileTvPresenter
import unnamed.TileViewPresenter
import unnamed.TileWrapperPresenter

class TileWrapperTv(var tile: Tile, var section: TileSection, var page: TrackPage) {

    /**
     * This is evaluated once during construction from the tile and section passed in, so
     * reassigning tile or section later leaves it unchanged.
     */
    val itemType = buildItemType()

    private fun buildItemType(): ItemType? {
        // The empty-section check runs first, so an empty section yields EMPTY_TEXT whatever the
        // tile is.
        if (section.displayEmptySection()) {
            return ItemType.EMPTY_TEXT
        }
        return section.context.getItemType(tile)
    }

    /**
     * Builds a new presenter on every call. The section argument, not the property, decides the
     * PROGRAM case, so it may differ from the section the type was built from.
     */
    fun computeItemPresenter(section: TileSection): Presenter {
        val presenter: Presenter = when (itemType) {
            ItemType.LARGE_HEADER -> LargeHeaderPresenter()
            ItemType.EMPTY_TEXT -> TextItemPresenter()
            ItemType.BANNER -> TileViewPresenter()
            ItemType.NOTIFICATION -> NotificationPresenter()
            ItemType.LIVE -> TileTvPresenter()
            ItemType.SNAPSHOT -> TileTvPresenter()
            ItemType.PERSON -> PersonPresenter()
            ItemType.ICON -> ItemPresenter()
            ItemType.CHANNEL -> ChannelPresenter()
            ItemType.TAG -> TagPresenter()
            ItemType.SELECTABLE_TAG -> TileWrapperPresenter()
            ItemType.FOLDER -> FolderPresenter()
            // Example: a PROGRAM tile in a section whose displayType is "landscape" gets
            // TileTvPresenter, while "poster" or a null displayType gets ProgramPresenter.
            ItemType.PROGRAM -> if (section.context.displayType == "landscape") TileTvPresenter() else ProgramPresenter()
            ItemType.PAYWALL_BANNER -> PaywallBannerPresenter()
            else -> {
                // Types without a branch here, such as LIVE_GAME, BOOKMARK_GAUGE or a null
                // itemType, end in this exception.
                throw IllegalArgumentException("Item type not supported: $itemType")
            }
        }
        return presenter
    }

    companion object {
        internal val TAG = TileWrapperTv::class.java.simpleName
    }
}
