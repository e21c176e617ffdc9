/*
 * Binds a channel tile to a recycler row: it sets a lock or unavailable badge, loads the large
 * dark logo, wires click and long-click handlers, and restores focus. A click stores the tile id
 * through ActivityUtils before opening the tile. A later bind compares that stored message with
 * each tile id, so the row the user left takes focus again on return.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.business.onClick
import tv.molotov.model.container.SectionContext
import tv.molotov.model.playOrPayOnLongPress

/**
 * ViewHolder class for a [Tile] with type Channel
 */
class ChannelViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(parent.inflate(R.layout.channel_item)) {

    /**
     * The !! makes construction throw if channel_item lacks either view.
     */
    private val logoView: ImageView = itemView.findViewById(ResourceIds.channel_logo)!!
    private val lockIcon: ImageView = itemView.findViewById(ResourceIds.channel_lock_icon)!!

    /**
     * Binds the data to the layout
     */
    fun bind(channel: Tile?, screen: SectionContext?) {
        // Handle lock status
        if (channel.displayLock()) {
            // The lock badge wins over the unavailable badge. A tile with neither hides the icon
            // with GONE, so it takes no space.
            lockIcon.setImageResource(R.drawable.ic_lock)
            lockIcon.visibility = View.VISIBLE
        } else if (channel.displayUnavailable()) {
            lockIcon.setImageResource(R.drawable.ic_unavailable)
            lockIcon.visibility = View.VISIBLE
        } else {
            lockIcon.visibility = View.GONE
        }

        // This is null when the tile is null.
        logoView.contentDescription = channel?.title

        logoView.loadImage(channel.getUrlLarge("logo_dark"))

        itemView.setOnClickListener { onItemClick(channel) }
        itemView.setOnLongClickListener { v -> onItemLongClick(channel, screen, v) }

        // Focus is taken only after a return and when the stored message equals this tile's id.
        // The reset comes before requestFocus, so only the first matching row bound takes focus.
        if (ActivityUtils.retourBeforeFragment()) {
            if (ActivityUtils.getMessage() != null && ActivityUtils.getMessage() == channel?.id) {
                // Reset correctly this variable
                ActivityUtils.reset()
                itemView.requestFocus()
            }
        }
    }

    private fun onItemClick(tile: Tile?) {
        // Stores the id that bind later matches to restore focus.
        ActivityUtils.trackFocus(tile?.id)
        tile.onClick(itemView.getActivity())
    }

    private fun onItemLongClick(tile: Tile?, screen: SectionContext?, v: View) : Boolean {
        // A null tile returns false, so the long press is not consumed.
        return if (null != tile) {
            tile.playOrPayOnLongPress(v.context, screen)
        } else {
            false
        }
    }
}
