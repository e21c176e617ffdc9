package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Items match by id; contents compare with equals, so any changed field causes a rebind.
 */
class ItemListAdapter : DataBindingListAdapter<ContentModel>(R.layout.item_content, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<ContentModel>() {
        override fun areItemsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ContentModel, newItem: ContentModel): Boolean =
            oldItem == newItem
    }
}
