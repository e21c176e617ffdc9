package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * The design system's list of AvatarUiModel items, each bound on R.layout.item_avatar_card. Items match by title.
 */
class AvatarAdapter : DataBindingListAdapter<AvatarUiModel>(R.layout.item_avatar_card, ItemDiffCallback) {
    object ItemDiffCallback : DiffUtil.ItemCallback<AvatarUiModel>() {
        override fun areItemsTheSame(oldItem: AvatarUiModel, newItem: AvatarUiModel): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: AvatarUiModel, newItem: AvatarUiModel): Boolean =
            oldItem == newItem
    }
}
