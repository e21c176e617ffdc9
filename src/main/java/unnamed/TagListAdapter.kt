package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of TagItem items, each bound on R.layout.item_tag_section (the chip that ItemTagSectionBinding binds). Items match by formattedInteractions.
 */
class TagListAdapter : DataBindingListAdapter<TagItem>(R.layout.item_tag_section, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<TagItem>() {
        override fun areItemsTheSame(oldItem: TagItem, newItem: TagItem): Boolean =
            oldItem.formattedInteractions == newItem.formattedInteractions

        override fun areContentsTheSame(oldItem: TagItem, newItem: TagItem): Boolean =
            oldItem == newItem
    }
}
