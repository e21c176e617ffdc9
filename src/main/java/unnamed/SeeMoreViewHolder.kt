/*
 * Base holder for a view-all tile: it shows the section's total count and a View all label, leaves
 * tile drawing to subclasses through bindTile, and runs the section's view_more action on click.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.isEmpty
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle

abstract class SeeMoreViewHolder(parent: ViewGroup, @LayoutRes layoutMobile: Int) : RecyclerView.ViewHolder(parent.inflate(layoutMobile)) {

    val imageView: ImageView? = itemView.findViewById(R.id.imageView)
    private val countText: TextView? = itemView.findViewById(R.id.countText)
    private val titleText: TextView? = itemView.findViewById(R.id.titleText)

    open fun bind(section: TileSection, tile: Tile?) {
        // Empty sections or sections with no actions collapse the row entirely.
        if (section.isEmpty() || ArrayUtils.isEmpty(section.actionMap)) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        val action = section.actionMap["view_more"] ?: return
        // Without a view_more action or a tile, the row stays visible but nothing below is
        // updated.
        tile ?: return

        section.pager?.let {
            val count = it.totalCount
            // For example, a totalCount of 12 shows as +12.
            countText?.text = "+$count"
        }
        titleText?.setText(R.string.View_all)

        bindTile(tile)
        itemView.setOnClickListener { action.handle() }
    }

    abstract fun bindTile(tile: Tile)
}
