/*
 * Binds ChannelItem rows to the item_channel layout, using ItemDiffCallback to compute list
 * updates.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

public class ChannelListAdapter :
    DataBindingListAdapter<ChannelItem>(
        R.layout.item_channel,
        ItemDiffCallback
    ) {
    object ItemDiffCallback : DiffUtil.ItemCallback<ChannelItem>() {
        override fun areItemsTheSame(
            oldItem: ChannelItem,
            newItem: ChannelItem
        ): Boolean {
            // Identity is the id alone, so an item whose other fields change is treated as updated
            // in place rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ChannelItem,
            newItem: ChannelItem
        ): Boolean = oldItem == newItem
    }
}
