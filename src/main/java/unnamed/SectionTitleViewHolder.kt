/*
 * Binds either a CustomizableItem or the first tile of a TileSection to a title row. In the tile
 * case, tapping the row runs that tile's click action in the host activity.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.container.CustomizableItem
import tv.molotov.model.container.TileSection

class SectionTitleViewHolder(parent: ViewGroup, layoutRes: Int) : RecyclerView.ViewHolder(
    parent.inflate(layoutRes)
) {
    /**
     * The layout must contain R.id.title. A subtitle view is optional.
     */
    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val subtitleView: TextView? = itemView.findViewById(R.id.subtitle)

    fun bind(item: CustomizableItem) {
        titleView.text = item.title?.format
        // The let block ends in an assignment and yields Unit, so the run branch runs only when
        // item.subtitle is null.
        item.subtitle?.let {
            subtitleView?.text = it.format
            subtitleView?.visibility = View.VISIBLE
        } ?: run {
            subtitleView?.text = null
            subtitleView?.visibility = View.GONE
        }
    }

    fun bindSection(section: TileSection) {
        // A null or empty items list clears the title and removes the click listener, so a reused
        // holder keeps neither the previous tile's text nor its handler.
        val tile = section.items?.getOrNull(0) ?: kotlin.run {
            titleView.text = ""
            itemView.setOnClickListener(null)
            return
        }
        titleView.setSpannedTextOrGone(tile.titleFormatter.build())
        itemView.setOnClickListener { onTileClick(tile, it) }
    }

    /**
     * Runs the tile's click action with the activity that hosts itemView.
     */
    private fun onTileClick(tile: Tile, view: View) {
        tile.onClick(itemView.activity)
    }
}
