/*
 * Inflates item_section_button once. Each bind picks a tile, shows its title and makes a click run
 * it from the item view's activity.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection

/** A section shown as one button (ItemType.HEADER_BUTTON): the section's tile, else its first. */
class HeaderButtonViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_section_button)) {
    private val button: TextView = itemView.findViewById(R.id.button)!!

    fun bind(section: TileSection) {
        val tile = section.tile ?: section.items?.firstOrNull()
        // The formatted title wins when it builds to a value, else the plain title is shown.
        button.text = tile?.titleFormatter.build() ?: tile?.title
        button.setOnClickListener { tile.onClick(itemView.activity) }
    }
}
