/*
 * Shows CustomizeButtonUiModel items in the item_content layout; DiffUtil matches rows by id and
 * redraws a row only when its models are unequal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemListAdapter : DataBindingListAdapter<CustomizeButtonUiModel>(R.layout.item_content, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<CustomizeButtonUiModel>() {
        override fun areItemsTheSame(oldItem: CustomizeButtonUiModel, newItem: CustomizeButtonUiModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CustomizeButtonUiModel, newItem: CustomizeButtonUiModel): Boolean =
            oldItem == newItem
    }
}
