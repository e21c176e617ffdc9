/*
 * Binds CardConfig items into the IncludeIds.r layout through a data-binding list adapter.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemListAdapter6(
) : DataBindingListAdapter<CardConfig>(
    IncludeIds.r, ItemDiffCallback()
){

    class ItemDiffCallback() : DiffUtil.ItemCallback<CardConfig>() {
        /**
         * Since both checks return false for every pair, DiffUtil treats each new list as entirely
         * new and removes and reinserts every row.
         */
        override fun areItemsTheSame(oldItem: CardConfig, newItem: CardConfig): Boolean {
            return false
        }
        override fun areContentsTheSame(oldItem: CardConfig, newItem: CardConfig): Boolean {
            return false
        }
    }
}
