/*
 * Renders a tile section as buttons in a recycled list row. bind rebuilds the row's children from
 * the section's tiles, and each click goes to the tile's own handler with the hosting Activity.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection

class ButtonSectionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.tile_section_recyclerview_item1)
) {

    /**
     * The inflated root must be a LinearLayout, or this cast throws during construction.
     */
    private val container = itemView as LinearLayout

    private fun onTileClick(tile: Tile, activity: Activity, view: View) {
        tile.onClick(activity)
    }

    fun bind(section: TileSection) {

        // Holders are reused, so old buttons are removed first; otherwise a rebound row would keep
        // the previous section's buttons.
        container.removeAllViews()

        val activity = container.getActivity()

        // A single params object is shared by all buttons, giving each one full width with equal
        // top and bottom margins.
        val lParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = activity.resources.getDimensionPixelSize(R.dimen.tile_button_vertical_margin)
            topMargin = activity.resources.getDimensionPixelSize(R.dimen.tile_button_vertical_margin)
        }

        // A null item list leaves the row empty.
        section.items?.forEach { tile ->
            CustomButtons.createForTile(activity, tile).apply {
                layoutParams = lParams
                setOnClickListener { onTileClick(tile, activity, it) }
            }.also { container.addView(it) }
        }

    }
}
