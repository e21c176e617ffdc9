/*
 * Binds live sections to the item_channel_live layout through the data-binding list adapter.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import unnamed.CarouselSection.GenericSection.LiveSection

class LiveAdapter :
    DataBindingListAdapter<LiveSection>(R.layout.item_channel_live, ItemDiffCallback()) {

    class ItemDiffCallback : DiffUtil.ItemCallback<LiveSection>() {
        override fun areItemsTheSame(oldItem: LiveSection, newItem: LiveSection): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LiveSection, newItem: LiveSection): Boolean {
            // A section with the same id but a different item counts as changed and is rebound in
            // place.
            return oldItem.item == newItem.item
        }
    }
}
