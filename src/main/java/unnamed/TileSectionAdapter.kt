/*
 * Adds four kinds of view type to the base tile section adapter. Each code maps to a holder class
 * at creation, and the holder is cast back to that class at bind; any other code goes to the base
 * class. Binding switches on the item's itemType, so the codes in both when blocks must match the
 * view type the holder was made for, or the cast fails.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.molotov.androidcore.AppInfos

class TileSectionAdapter(appInfos: AppInfos, onItemFocused: (Int) -> Unit) : BaseTileSectionAdapter(appInfos, onItemFocused) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tileWrapper = getTileItem(position)

        when (tileWrapper.itemType) {
            0, 101 -> {
                (holder as PosterTileViewHolder).bindTileWrapper(tileWrapper)
            }
            113 -> (holder as SnapshotTileViewHolder).bind(tileWrapper)
            120 -> (holder as CarouselSectionViewHolder).bind(tileWrapper.section, trackPage)
            20 -> (holder as TileImageHolder).bind(tileWrapper.section, tileWrapper.tile)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0, 101 -> PosterTileViewHolder(parent, trackPage)
            113 -> SnapshotTileViewHolder(parent, trackPage)
            // Each carousel holder's listener is added to tileEventListeners when the holder is
            // created, so the list grows with every carousel holder made.
            120 -> CarouselSectionViewHolder(parent, appInfos, null, null).also {
                tileEventListeners += it.tileEventListener
            }
            20 -> TileImageHolder(parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
