/*
 * Shows ItemWrapper rows in the item_wrapper layout; DiffUtil matches rows by id and redraws a
 * matched row only when equals reports a change.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * List adapter for [ItemWrapper] items, compared with [ItemDiffCallback].
 */
class ItemDiffAdapter : BaseListAdapter<ItemWrapper>(R.layout.item_wrapper, ItemDiffCallback)

private object ItemDiffCallback : DiffUtil.ItemCallback<ItemWrapper>() {
    override fun areItemsTheSame(oldItem: ItemWrapper, newItem: ItemWrapper) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ItemWrapper, newItem: ItemWrapper) =
        oldItem == newItem
}
