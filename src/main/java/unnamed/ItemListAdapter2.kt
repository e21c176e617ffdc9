/*
 * Binds OfferClassificationUiModel items to one layout through a shared diff callback. Rows are
 * matched by title and redrawn when the models are not equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemListAdapter2 : DataBindingListAdapter<OfferClassificationUiModel>(
        LayoutIds7.offerClassificationItem,
        ItemDiffCallback.instance
) {
    class ItemDiffCallback private constructor() : DiffUtil.ItemCallback<OfferClassificationUiModel>() {
        override fun areItemsTheSame(
                oldItem: OfferClassificationUiModel, newItem: OfferClassificationUiModel): Boolean {
            // Because items are matched by title, a changed title is treated as one item removed
            // and another inserted.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
                oldItem: OfferClassificationUiModel, newItem: OfferClassificationUiModel): Boolean {
            return oldItem == newItem
        }

        companion object {
            val instance = ItemDiffCallback()
        }
    }
}
