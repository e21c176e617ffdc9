/*
 * Extends TileAdapter with its own holders for item types 0 and 101 (tile wrappers), 31 (carousel)
 * and 120 to 124 (spanning carousels), and leaves the other types to the superclass. After each
 * bind, type 101 items get a focus listener. When such an item gains focus, the listener records
 * the holder's adapter position through setFocusedPosition and saves the bound position in
 * FocusedPositionStore. The onItemFocused and getLastFocusedPos callbacks reach only the spanning
 * carousel holders.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import tv.molotov.androidcore.AppInfos

@StabilityInferred(parameters = 1)
open class ContentRowAdapter(
    columnCount: Int,
    appInfos: AppInfos,
    private val onItemFocused: ((Int) -> Unit)? = null,
    private val getLastFocusedPos: (() -> Int)? = null,
) : TileAdapter(columnCount, null, null, appInfos) {
    private fun setFocusListener(itemType: Int, holder: RecyclerView.ViewHolder, position: Int) {
        if (itemType == 101) {
            holder.itemView.setOnFocusChangeListener { view, hasFocus ->
                onItemFocusChanged(holder, position, view, hasFocus)
            }
        }
    }

    private fun onItemFocusChanged(
        holder: RecyclerView.ViewHolder,
        position: Int,
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus) {
            // adapterPosition is read when focus arrives, so it reflects any moves since binding.
            // The position saved below is the value captured when the listener was set.
            setFocusedPosition(holder.adapterPosition)
            FocusedPositionStore.save(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cw = getItem(position)
        when (cw.itemType) {
            0, 101 -> {
                (holder as TileWrapperViewHolder).bindTileWrapper(cw)
            }
            31 -> {
                (holder as CarouselViewHolder).bind(cw)
            }
            120 -> {
                (holder as SpanningCarouselHolder).bind(cw.section, tileHeight)
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
        // This runs after every bind, including binds handed to the superclass, but only type 101
        // gets a listener.
        setFocusListener(cw.itemType, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            31 -> {
                return CarouselViewHolder(parent, carouselHeight)
            }
            0, 101 -> {
                return TileWrapperViewHolder(parent, tileHeight)
            }
            120, 121, 122, 123, 124 -> {
                val holder = SpanningCarouselHolder(parent, carouselHeight, onItemFocused, getLastFocusedPos)
                // Each spanning holder's themeTile is added to the inherited cachedThemeTiles, and
                // nothing here removes it.
                cachedThemeTiles.add(holder.themeTile)
                return holder
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
