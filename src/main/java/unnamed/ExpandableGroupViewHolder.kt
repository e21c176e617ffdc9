/*
 * A group header row that expands or collapses its child rows in an ExpandableAdapter. bind stores
 * the adapter and group and sets a click listener. On click, onToggleClick reads group.isExpanded
 * to choose collapse or expand. Each of these inserts or removes the group's items directly below
 * this row, rotates the arrow and flips the flag. The expanded state lives on the
 * CustomizableGroup object, not on the holder, so it follows the group when the row is rebound.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.container.CustomizableGroup

class ExpandableGroupViewHolder(private val parent: ViewGroup, private val layoutRes: Int)
    : RecyclerView.ViewHolder(parent.inflate(layoutRes)) {

    companion object {
        private fun onToggleClick(group: CustomizableGroup,
                                  holder: ExpandableGroupViewHolder,
                                  v: View) {
            // The choice is made from the group's own flag, so it stays correct after the holder
            // is recycled and bound to the same group again.
            if (group.isExpanded) {
                holder.collapse()
            } else {
                holder.expand()
            }
        }
    }

    // Keep reference to the adapter
    private var adapter: ExpandableAdapter? = null

    // Keep reference to the current group
    private var group: CustomizableGroup? = null

    private val titleView: TextView = itemView.findViewById(ResourceIds.title)!!

    private val iconView: ImageView = itemView.findViewById(ResourceIds.groupIcon)!!

    private val arrowView: ImageView = itemView.findViewById(ResourceIds.expandArrow)!!

    private fun collapse() {
        val group = group
        // Check if group exists and is expanded
        if (group?.isExpanded != true) return

        // Children sit directly under the header. With the header at adapter position 3, removal
        // starts at position 4.
        val startPosition = adapterPosition + 1
        // If items or adapter is null, the list is left unchanged, but the arrow still turns and
        // the flag is still cleared below.
        group.items?.let { adapter?.removeItems(startPosition, it) }

        // A rotation of 180 degrees marks the collapsed state, and 0 marks the expanded state in
        // expand().
        arrowView.animate()
                .rotation(180f)
                .setDuration(250)
                .start()

        group.isExpanded = false
    }

    private fun expand() {
        val group = group

        // Check if group exists and is not expanded
        if (group == null || group.isExpanded) return

        val startPosition = adapterPosition + 1
        group.items?.let { adapter?.addItems(startPosition, it) }

        arrowView.animate()
                .rotation(0f)
                .setDuration(250)
                .start()

        group.isExpanded = true
    }

    fun bind(adapter: ExpandableAdapter, group: CustomizableGroup) {
        this.adapter = adapter

        titleView.text = group.title?.format
        // The group must be set before any click, because collapse and expand return early while
        // this field is null.
        this.group = group

        itemView.setOnClickListener { v -> onToggleClick(group, this@ExpandableGroupViewHolder, v) }
    }
}
